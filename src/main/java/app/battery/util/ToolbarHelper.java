/*
 * Installs a toolbar as the activity's support action bar, titles it, shows the up arrow and
 * routes that arrow to onBackPressed. The resource overload only resolves the title string first.
 */
package app.battery.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Makes a Toolbar the screen's action bar with a title and a back arrow that acts as Back.
 */
public class ToolbarHelper {

    public static void setupToolbar(int titleRes, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(activity.getString(titleRes), toolbar, activity);
    }

    public static void setupToolbar(String title, Toolbar toolbar, final AppCompatActivity activity) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set after setSupportActionBar, because installing the toolbar can replace its navigation
        // listener. The arrow then acts like the Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
