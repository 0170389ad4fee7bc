/*
 * Three dp-to-pixel aliases that all delegate to LayoutUtils.dp2px; the overload without a context
 * uses MainApplication.instance, so the application must already be created.
 */
package app.battery.util;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.common.MainApplication;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return LayoutUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return LayoutUtils.dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return LayoutUtils.dp2px(MainApplication.instance, dp);
    }
}
