/*
 * Looks up another installed package's launcher icon. It prefers a high-density copy read from
 * that package's own resources, and falls back to the package manager's standard icon when that
 * fails.
 */
package app.battery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

public class AppIconLoader {

    /**
     * Synchronized on the class, so concurrent callers load icons one at a time. A failure
     * anywhere in the density search drops through to loadIcon. Null comes back only when the
     * package manager cannot find the package.
     */
    public static synchronized Drawable getAppIcon(String packageName, Context context) {
        Drawable drawable = null;
        PackageManager pm = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                Context otherContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                // Densities are tried from highest to lowest and the first drawable found wins, so
                // an icon present at both XXHIGH and XHIGH comes back at XXHIGH whatever the
                // screen's own density.
                for (int density : new int[]{DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XHIGH,
                        DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV}) {
                    try {
                        Drawable d = otherContext.getResources().getDrawableForDensity(pi.applicationInfo.icon, density);
                        if (d != null) {
                            return d;
                        }
                    } catch (Resources.NotFoundException e) {

                    }
                }
            } catch (Exception e) {
            }
        }
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return drawable;
        }
        return appInfo.loadIcon(pm);
    }
}
