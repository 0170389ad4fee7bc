/*
 * Static helpers that check whether a package is installed, whether the active network is
 * connected, and whether mobile data is on, the last by asking a view class's static method.
 */
package app.battery.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;

public class NetworkUtils {

    /**
     * 判断一个包名存不存在
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        // A null name or a failed lookup leaves the result false.
        boolean result = false;
        if (pkg != null) {
            PackageInfo pi = null;
            try {
                pi = context.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pi != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取 ConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * 是否网络已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        // No active network also counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isMobileDataOn(Context context) {
        return FromBottomToTopView.mobiledata_enable_disable();
    }

}
