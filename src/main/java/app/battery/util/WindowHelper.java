/*
 * Gives the status bar one of two styles. A solid colour clears translucency and has the window
 * draw the bar background itself. A translucent bar makes the content root fit system windows, so
 * the root is padded below the bar.
 */
package app.battery.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tools.doc.battery.R;

public class WindowHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent flag left on would override the colour set below, and setStatusBarColor
        // takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The status bar in the app's main colour. */
    public static void initWindow(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.color_main));
    }

    public static void setTransparentStatusBar(Activity activity) {
        createBackgroundView(activity);
    }

    /**
     * Makes the status bar translucent and keeps the content below it. Returns the layout root,
     * whose background also fills the area behind the status bar.
     */
    public static View createBackgroundView(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first child of android.R.id.content is the view given to setContentView. Before
        // setContentView there is none, and null is returned.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            // fitsSystemWindows pads the root so its content starts below the bar while its
            // background shows behind it.
            contentView.setFitsSystemWindows(true);
        }
        return contentView;
    }
}
