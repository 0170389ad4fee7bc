/*
 * Adds a home-screen shortcut that opens ShortCutActivity, unless the launcher already lists one
 * with the same title. The existence check finds the launcher's settings content provider and
 * queries its favorites table by title. If it finds a match it shows a toast and stops. Otherwise
 * it broadcasts the launcher's INSTALL_SHORTCUT intent with a name, a 142-pixel icon and the
 * launch intent. Any failure in the lookup counts as "no shortcut", so the install broadcast is
 * still sent.
 */
package app.battery.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.brivanix.kuaiya.battermanager.activity.alert.ShortCutActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import java.util.List;
import java.util.regex.Pattern;

public class ShortcutHelper {
    public static void createShortcut(String appName, Activity activity) {
        // If the launcher cannot be queried, shortcutExists returns false and the shortcut is
        // requested anyway.
        if (shortcutExists(appName, activity)) {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("快捷方式已存在", "是的");
            ToastUtil.showToast(activity.getString(R.string.exists_shortcut));
            return;
        }

        //点击快捷方式时启动的intent
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(MainApplication.getAppContext(), ShortCutActivity.class);
        Bitmap src = BitmapFactory.decodeResource(MainApplication.instance.getResources(), R.mipmap.desk_icon);
        // The app icon is scaled to 142 by 142 pixels with filtering before it goes into the
        // broadcast extras.
        Bitmap des = Bitmap.createScaledBitmap(src, 142, 142, true);
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Passing false for "duplicate" asks the launcher not to add a second shortcut with the
        // same name, in addition to the check above.
        addShortcutIntent.putExtra("duplicate",false);
        // 快捷方式的标题
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        //添加快捷方式的图标
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, des);
        //添加快捷方式的操作
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
        // 发送广播
        MainApplication.getAppContext().sendBroadcast(addShortcutIntent);
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("快捷方式被创建", "创建完毕");
        ToastUtil.showToast(activity.getString(R.string.create_shortcut));

    }
    public static String getLauncherAuthority(Activity activity) {
        String ret = null;
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final PackageManager pm = activity.getPackageManager();
        // resolveActivity finds the activity that handles the home intent. With no match it
        // returns null, and the method then returns null.
        final ResolveInfo res = pm.resolveActivity(intent, 0);
        if (res == null) {
            return null;
        }
        // Lists only the content providers of the resolved home app's package and uid, so
        // providers from other packages are never looked at.
        List<ProviderInfo> providers = pm.queryContentProviders(res.activityInfo.packageName, res.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);
        if (providers != null) {
            for (int i = 0; i < providers.size(); i++) {
                final ProviderInfo cpi = providers.get(i);
                // Pattern.matches needs the whole permission string to match. For example,
                // "com.android.launcher.permission.READ_SETTINGS" matches, while a WRITE_SETTINGS
                // permission does not. Providers with no read permission are skipped.
                if (cpi.readPermission == null || !Pattern.matches(".*launcher.*READ_SETTINGS", cpi.readPermission)) {
                    continue;
                }
                ret = cpi.authority;
                // Returns the authority of the first provider that matches, and ignores any later
                // ones.
                return ret;
            }
        }
        return ret;
    }

    public static boolean shortcutExists(String appName, Activity activity) {
        final long start = System.currentTimeMillis();
        final String launcherAuthority = getLauncherAuthority(activity);
        if (launcherAuthority == null) {
            return false;
        }
        final long queryLandcherAuthority = System.currentTimeMillis() - start;
        // Builds a URI for the launcher's favorites table from the authority found above.
        final Uri CONTENT_URI = Uri.parse("content://" + launcherAuthority + "/favorites?notify=true");
        Cursor c = null;
        try {
            // The title is passed as a selection argument, not put into the query text. It must
            // equal appName exactly, and any returned row counts as an existing shortcut.
            c = activity.getContentResolver().query(CONTENT_URI, null, " title= ? ", new String[]{appName}, null);
            if (c != null && c.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }
}
