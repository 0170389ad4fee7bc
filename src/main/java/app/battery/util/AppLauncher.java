/*
 * Maps tool indexes to package names and opens a tool. launchOrInstall checks installation through
 * AppStoreOpener, then starts the app via PromoAdHelper or falls back to its store page.
 */
package app.battery.util;

import com.brivanix.kuaiya.battermanager.common.MainApplication;

/**
 * The partner tool apps the recommendation cards and the quick panel offer.
 */
public class AppLauncher {
    /** By index: 0 antivirus, 1 cleaner, 2 wifi analyser, 5 weather; no app sits at 3 and 4. */
    private static final String[] TOOL_PACKAGES = {"com.vvvip.antivirus", "com.tools.cleansuper",
            "com.tools.wifi.analyse", null, null, "com.tools.weather"};

    /**
     * Indexes 3 and 4 return null, and anything outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getToolPackage(int index) {
        return TOOL_PACKAGES[index];
    }

    /** Opens the app when it is installed, else its store page. */
    public static void launchOrInstall(String packageName) {
        if (AppStoreOpener.isPackageInstalled(MainApplication.instance, packageName)) {
            PromoAdHelper.launchApp(MainApplication.instance, packageName);
        } else {
            AppStoreOpener.openMarket(packageName);
        }
    }
}
