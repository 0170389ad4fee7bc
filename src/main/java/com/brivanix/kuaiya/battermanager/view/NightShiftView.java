/*
 * Puts a tinted full-screen view into a window of its own through the WindowManager and takes it
 * out again. addToWindow and removeToWindow are the only entry points. Both print failures and do
 * not rethrow them, so a caller gets no sign of whether the tint is really showing.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Night tint: a full-screen warm, translucent layer in its own window. It takes no touches and no
 * focus, so the screens under it work as before. NightShiftService shows and hides it.
 */
public class NightShiftView extends View {

    /**
     * Amber at about 30% opacity.
     */
    private static final int TINT_COLOR = 0x4DFF8F00;

    private final WindowManager mWM;

    public NightShiftView(Context context) {
        super(context);
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(TINT_COLOR);
    }

    public void addToWindow() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // Apps that target O and later may only float windows of the overlay type.
        wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not touchable lets every touch fall through to the window below, and not focusable keeps
        // key input there. The two layout flags let the layer stretch over the whole screen,
        // including the status bar area.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // A translucent format is needed for the tint's alpha to blend with what lies beneath.
        wmParams.format = PixelFormat.TRANSLUCENT;
        try {
            // Without the overlay permission the add fails; the tint then stays off.
            mWM.addView(this, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the window at once rather than on a later frame. Removing a view that was never
     * added throws, which is caught here, so a second call only prints the error.
     */
    public void removeToWindow() {
        try {
            mWM.removeViewImmediate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
