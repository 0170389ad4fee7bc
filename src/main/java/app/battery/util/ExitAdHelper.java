/*
 * Decides whether an exit full-screen ad is shown, using three remote config values.
 * show_quit_full must be "-1", and the device country must not appear in exit_full_country.
 * show_fb_exit_full then picks PromoAdHelper.showFullAd for "1" (its fallback) or showFullAdAdmob
 * for anything else. A blocked country only logs an analytics event.
 */
package app.battery.util;

import com.facebook.FacebookSdk;

import java.util.Arrays;
import java.util.Locale;

public class ExitAdHelper {

    /**
     * Matches the device country against the entries of the configured comma-separated list,
     * e.g. "US" matches "US,GB"; the default "NONE" matches no country.
     */
    public static boolean isExitCountryBlocked() {
        // The country is upper-cased but the list entries are not, and the split does not trim
        // them, so "US, GB" matches "US" and not "GB".
        String country = Locale.getDefault().getCountry().toUpperCase();
        String fullCountry = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("exit_full_country", "NONE");
        return fullCountry != null && Arrays.asList(fullCountry.split(",")).contains(country);
    }

    public static void showExitAd(String from){
        String showQuitFull = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_quit_full", "-1");
        String showFbExitFull = AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_fb_exit_full", "1");
        // Any value other than "-1" turns the exit ad off completely, and nothing is logged.
        if (showQuitFull.equals("-1")) {
            if (!ExitAdHelper.isExitCountryBlocked()) {
                if(showFbExitFull.equals("1")) {
                    PromoAdHelper.showFullAd(from);
                } else {
                    PromoAdHelper.showFullAdAdmob(from);
                }
            } else {
                AnalyticsTracker.getInstance(FacebookSdk.getApplicationContext()).trackEvent("固定国家", "Exit不弹");
            }
        }
    }
}
