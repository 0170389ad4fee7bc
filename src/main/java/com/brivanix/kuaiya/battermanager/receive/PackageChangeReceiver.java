package com.brivanix.kuaiya.battermanager.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivanix.kuaiya.battermanager.activity.alert.AppInstallActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.AppRemoveNoticeActivity;
import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.helper.AntiVirusManager;

import app.battery.util.ConfigPrefs;
import app.battery.util.FileMd5;

import java.io.File;

/**
 * Registered at run time by BatteryService. While the install alert (mSpToogleAppInstall) is on,
 * a newly installed app is hashed and looked up, and AppInstallActivity shows the verdict. While
 * the uninstall alert (mSpToogleAppUnInstall) is on, a removed app opens AppRemoveNoticeActivity.
 * An update (EXTRA_REPLACING) is neither.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public static IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (packageName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (ConfigPrefs.getBoolean(context, "mSpToogleAppUnInstall", true)) {
                Intent notice = new Intent(context, AppRemoveNoticeActivity.class);
                notice.putExtra("packageName", packageName);
                notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notice);
            }
        } else if (ConfigPrefs.getBoolean(context, "mSpToogleAppInstall", true)) {
            checkNewApp(context.getApplicationContext(), packageName);
        }
    }

    /**
     * Hashes the APK off the main thread and looks it up; only a reply (MSG_DONE) opens the verdict.
     */
    private void checkNewApp(final Context context, final String packageName) {
        final MD5Entity entity = new MD5Entity();
        try {
            entity.setApplicationInfo(context.getPackageManager().getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AntiVirusManager.MSG_DONE) {
                    Intent alert = new Intent(context, AppInstallActivity.class);
                    alert.putExtra("intent_pck_name", packageName);
                    alert.putExtra("intent_have_virus", entity.getResponse().getPositives() > 0);
                    alert.putExtra("entity", entity);
                    alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(alert);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                entity.setMD5(FileMd5.md5(new File(entity.getApplicationInfo().sourceDir)));
                AntiVirusManager.scanApk(context, handler, entity);
            }
        }.start();
    }
}
