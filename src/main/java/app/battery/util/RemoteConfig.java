/*
 * Reads numbers and flags from AdManager's remote config. Each numeric getter has a hard-coded
 * fallback that is passed as the config default and is also returned when the string is empty or
 * fails to parse. For example, full_ad_diff set to "abc" throws NumberFormatException, which is
 * printed, and 1 is returned.
 */
package app.battery.util;

import android.text.TextUtils;

import com.facebook.FacebookSdk;

public class RemoteConfig {

    public static long getGcmNotificationDelay() {
        long delay = 5000;
        String delayStr = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("gcm_notification_delay", "5000");
        try {
            if (!TextUtils.isEmpty(delayStr)) {
                // Long.parseLong accepts neither spaces nor decimals, so "5000 " or "2.5" fall
                // back to 5000.
                delay = Long.parseLong(delayStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return delay;
    }

    public static int getFullAdDiff() {
        int fullAdDiff = 1;
        String configValue = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("full_ad_diff", "1");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                fullAdDiff = Integer.parseInt(configValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fullAdDiff;
    }

    public static int getUnlockShowFullFiveClock(){
        // The same parse-or-fallback pattern, with 17 as the fallback.
        int unlockShowFullFiveClock = 17;
        String configValue = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("unlock_show_full_five_clock", "17");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                unlockShowFullFiveClock = Integer.parseInt(configValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unlockShowFullFiveClock;
    }

    public static int getGcmFullStartClock() {
        int startClock = 10;
        String configValue = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("gcm_full_start_clock", "10");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                startClock = Integer.parseInt(configValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startClock;
    }

    /**
     * Any value that contains the character 1 anywhere counts as enabled, for example "1", "10" or
     * "0,1". The default "0" and empty values give false.
     */
    public static boolean isFlagEnabled(String flag) {
        boolean blocked = false;
        String configValue = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue(flag, "0");
        try {
            if (!TextUtils.isEmpty(configValue) && configValue.contains("1")) {
                blocked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blocked;
    }


    /**
     * Same check as PromoAdHelper.preloadFullAd, but without the VIP preference.
     */
    public static void preloadFullAd() {
        if (!AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady())
            AdManager.getInstance(FacebookSdk.getApplicationContext()).loadFullAd();
    }

    public static int getChargeAlertSepTime() {
        // The fallback is 5 for a missing, empty or unparsable value.
        int sepTime = 5;
        String configValue = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("charge_alert_sep_time", "5");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                sepTime = Integer.parseInt(configValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sepTime;
    }

}
