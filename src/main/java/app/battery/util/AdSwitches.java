/*
 * Reads three remote config switches through AdManager. Each switch counts as on only when its
 * value equals "-1", which is also the fallback passed for every key.
 */
package app.battery.util;

import com.facebook.FacebookSdk;

public class AdSwitches {

    // 弹出的全屏广告
    public static boolean isCustomAlertFullAdOn() {
        return "-1".equals(AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("custom_alret_fullad", "-1"));
    }

    public static boolean isShowNativeOn() {
        return "-1".equals(AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_native", "-1"));
    }

    public static boolean isShowEnterFullOn() {
        return "-1".equals(AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_enter_full", "-1"));
    }
}
