/*
 * Posts and removes one low-battery notification under the fixed id 18001, built from a custom
 * RemoteViews layout whose optimize button opens GotoOptimizeActivity. Showing and cancelling each
 * log an analytics event through AnalyticsTracker, and the shared id is what lets the cancel call
 * remove what the show call posted. Errors while building or posting are logged and sent to
 * Crashlytics instead of being thrown.
 */
package app.battery.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.brivanix.kuaiya.battermanager.activity.gotoactivity.GotoOptimizeActivity;
import com.crashlytics.android.Crashlytics;
import com.tools.doc.battery.R;

/**
 * Battery state notification.
 */

public class BatteryNotification {
    /**
     * Show notification.If you want to cancel, you must call {@link #cancelLowBatteryNotification}
     */
    public static void showLowBatteryNotification(Context context) {
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews mNotifiRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notifi_battery_less_three);
            // Building optimize button.
            Intent intent = new Intent(context, GotoOptimizeActivity.class);
            // NEW_TASK is needed because the activity starts from outside any task; CLEAR_TASK
            // clears the task it lands in before it starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // With request code 0 and FLAG_CANCEL_CURRENT, any earlier matching PendingIntent is
            // cancelled and replaced, so the button carries the intent built in this call.
            PendingIntent optimize_button = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mNotifiRemoteViews.setOnClickPendingIntent(R.id.tv_nblt_optimize, optimize_button);

            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setSmallIcon(R.mipmap.ic_launcher);

            builder.setContent(mNotifiRemoteViews);
            Notification notific = builder.build();
            notific.flags |= Notification.FLAG_AUTO_CANCEL;    // removed when clicked
            // Posting again under the same id replaces the shown notification instead of adding a
            // second one.
            notificationmanager.notify(18001,notific);
            AnalyticsTracker.getInstance(context).trackEvent("显示通知","显示电量低于30通知");
            Log.e("LessThreeBatteryNotific", "createNotification: " + "显示成功");
        } catch (Exception e) {
            Log.e("LessThreeBatteryNotific", "createNotification: " + e.toString());
            Crashlytics crashlytics = Crashlytics.getInstance();
            crashlytics.logException(e);
        }
    }

    public static void cancelLowBatteryNotification(Context context) {
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling when nothing is shown does nothing, but the event below is still logged.
        notificationmanager.cancel(18001);
        AnalyticsTracker.getInstance(context).trackEvent("取消通知","取消电量低于30通知");
    }

}
