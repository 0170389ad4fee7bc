/*
 * Thin helpers for the partner apps. Installation checks go to NetworkUtils, package names come
 * from AppLauncher, and openMarket sends the user to a store page from the application context.
 */
package app.battery.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivanix.kuaiya.battermanager.common.MainApplication;

public class AppStoreOpener {

    public static boolean isPackageInstalled(Context context, String pkg) {
        return NetworkUtils.isPackageInstalled(context, pkg);
    }

    /** The partner apps 0..2 that the antivirus card advertises. */
    public static String getAntivirusPackage(int index) {
        return AppLauncher.getToolPackage(index);
    }

    /**
     * Opens the app's page in the Play Store app, or on the web when that app is missing.
     */
    public static void openMarket(String pkg) {
        Context context = MainApplication.instance;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Pinning the intent to the Play Store package makes startActivity throw when that app is
        // absent, which is what triggers the web fallback.
        intent.setPackage("com.android.vending");
        // Needed because the context is the application rather than an Activity; without a new
        // task, startActivity fails outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(webIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
