/*
 * Reads the names of installed packages and parses APK files on storage into ApkInfo records for
 * display, falling back to the launcher icon when loading an icon runs out of memory.
 */
package app.battery.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.utils.ApkInfo;
import com.tools.doc.battery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    private static final String installApkListPath = Environment.getExternalStorageDirectory().getPath()+
            "/Android/data/" + "cm.security.booster.applock" + "/file/installApk.txt";
    /**
     * Lists installed package names in the order PackageManager returns them, with no flags.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        final PackageManager pm = context.getPackageManager();
        //get a list of installed apps.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> names = new ArrayList<>();

        for (PackageInfo packageInfo : packages) {
            names.add(packageInfo.packageName);
        }
        return names;
    }

    /**
     * Parses the archive without installing it; if parsing fails, only the damaged flag,
     * selection, size and path are filled in.
     */
    public static ApkInfo getApkInfo(Context context, File file) {
        String apkPath = file.getAbsolutePath();
        PackageManager pManager = context.getPackageManager();
        PackageInfo pinfo = pManager.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        ApkInfo apkInfo = new ApkInfo();
        if (pinfo == null) {
            apkInfo.isDamaged = true;
        } else {
            apkInfo.isDamaged = false;
            android.content.pm.ApplicationInfo appInfo = pinfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon and getApplicationLabel read
            // resources from the file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            Drawable icon = null;
            try {
                icon = appInfo.loadIcon(pManager);
            }catch (OutOfMemoryError oom){
                oom.printStackTrace();
                // On OutOfMemoryError the app's launcher icon is used instead and an event
                // carrying the package name is recorded.
                icon = context.getResources().getDrawable(R.mipmap.ic_launcher);
                AnalyticsTracker.getInstance(MainApplication.getAppContext()).trackEvent("packNameoom", appInfo.packageName);
            }

            apkInfo.icon = icon;
            apkInfo.packageName = pinfo.packageName;
            apkInfo.versionName = pinfo.versionName;
            apkInfo.versionCode = pinfo.versionCode;

            apkInfo.appName = pManager.getApplicationLabel(
                    pinfo.applicationInfo).toString();
        }
        // Every result, damaged or not, starts selected.
        apkInfo.isSelected = true;
        apkInfo.size = file.length();
        apkInfo.apkPath = file.getAbsolutePath();
        return apkInfo;
    }

}
