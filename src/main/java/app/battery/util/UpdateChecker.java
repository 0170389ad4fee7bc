/*
 * Compares remote config values from RemoteConfigManager with the installed app. One check looks
 * for a version name mismatch, the other for an install screen switch set to "0". Both return
 * false when a value is empty or the lookup throws.
 */
package app.battery.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class UpdateChecker {

    public static boolean isVersionChanged(Context context) {
        // Any difference counts, not only a newer remote version. For example, remote 1.2 against
        // local 1.3 gives true.
        boolean needUpdate = false;
        String remoteVersion = RemoteConfigManager.getRemoteConfig().getString("app_version_name");
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            String locaVersion = packInfo.versionName;

            // 远程版本与本地版本不一致
            if (!TextUtils.isEmpty(remoteVersion) && !TextUtils.isEmpty(locaVersion) && !remoteVersion.equals(locaVersion)) {
                needUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needUpdate;
    }

    // 通过配置隐藏激活界面
    public static boolean isInstallActivityHidden(Context context) {
        boolean isHidden = false;
        // Only the exact string "0" hides the screen; a missing or any other value leaves it
        // shown.
        String value = RemoteConfigManager.getRemoteConfig().getString("show_install_activity");
        try {
            if (!TextUtils.isEmpty(value) && value.equals("0")) {
                isHidden = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHidden;
    }
}
