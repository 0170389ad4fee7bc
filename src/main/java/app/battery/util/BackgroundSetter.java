/*
 * Applies a background resource to a view; a null view throws.
 */
package app.battery.util;

import android.view.View;

public class BackgroundSetter {

    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
