/*
 * Dispatches each incoming FCM message on its sender string. A message from the full-ad topic is
 * tracked and starts CommonService. Every message starts BatteryService. Senders containing wake
 * or battery1 re-report the instance token. Senders containing todayUsage post a notification that
 * opens SplashActivity with the goto_rankList extra.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Log.d("MyFirebaseMsgService", "From: " + from);
        Log.d("MyFirebaseMsgService", "From: " + message.toString());
        // This is an exact match on the topic path. That sender contains none of the substrings
        // checked below, so it goes on only to start BatteryService.
        if (from != null && from.equals("/topics/battery_gcm_show_full_ad")) {
            Log.e("MyFirebaseMsgService", "onMessageReceived: ===============>");
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("云通知", "收到");
            startService(new Intent(this, CommonService.class));
        }

        startService(new Intent(this, BatteryService.class));
        // The return means a sender that also contains todayUsage never reaches the notification.
        if (from.contains("battery1")||from.contains("wake")) {
            final String onlineUserId = FirebaseInstanceId.getInstance().getToken();
            AnalyticsTracker.getInstance(this).trackEvent("user_id", onlineUserId);
            return;
        }
        if (from.contains("todayUsage")){
            sendDailyReportNotification();
        }
    }

    private void sendDailyReportNotification() {
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("gcm_每日电量报告","已发送通知");
        Intent launchIntent = new Intent(this, SplashActivity.class);
        launchIntent.putExtra("goto_rankList", true);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 3 with flags 0 returns an existing matching PendingIntent unchanged. That
        // is harmless here, since the extra is always true.
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(this, 3, launchIntent, 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.notification))
                .setContentText(getString(R.string.today_report))
                .setSmallIcon(R.mipmap.battery_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.battery_life_repair))
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setTicker(getString(R.string.today_report));

        Notification notification = mBuilder.build();
        // The fixed id makes each new report replace the previous notification instead of adding
        // another.
        notificationManager.notify(5461, notification);
    }
}
