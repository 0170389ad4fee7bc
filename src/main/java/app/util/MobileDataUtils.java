/*
 * Thin forwards to FromBottomToTopView: the getter ignores its context, and the setter returns
 * whatever turnOnDataConnection returns.
 */
package app.util;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;

public class MobileDataUtils {

    public static boolean isMobileDataEnabled(Context context) {
        return FromBottomToTopView.mobiledata_enable_disable();
    }

    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        return FromBottomToTopView.turnOnDataConnection(enabled, context);
    }
}
