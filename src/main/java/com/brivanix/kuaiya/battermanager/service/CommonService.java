/*
 * Decides, on each handled intent, whether to show ChargeFullAlertActivity with a full-screen ad.
 * It uses a daily show count and a last-show timestamp kept in ConfigPrefs, plus thresholds from
 * RemoteConfig. When every gate passes, it asks AdManager to load an ad if none is ready. It then
 * posts a delayed check to the main looper that opens the alert only if the ad is ready by then.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.brivanix.kuaiya.battermanager.activity.alert.ChargeFullAlertActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;

import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;
import app.battery.util.DateFormatter;
import app.battery.util.RemoteConfig;
import app.battery.util.TimeUtils;

public class CommonService extends IntentService {

    private static final String TAG = CommonService.class.getSimpleName();

    /**
     * Bound to the main looper so the delayed runnable can still run after onHandleIntent returns
     * and the IntentService stops its worker thread.
     */
    private Handler mainHandler;

    public CommonService() {
        super("CommonService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        scheduleFullChargeAlert();
    }

    private void scheduleFullChargeAlert() {

        // A missing timestamp defaults to now and so counts as today, which leaves the count
        // alone. A stamp from an earlier day resets the count to 0 before the limit check below.
        long time = ConfigPrefs.getAppLong("message_dialog_showtime", System.currentTimeMillis());
        if (!DateFormatter.isTimestampToday(time)) {
            ConfigPrefs.setAppInt("message_dialog_showcount", 0);
        }

        // All three must hold: the remote hour gate is reached, at least getFullAdDiff() hours
        // have passed since the last show (3 gives 10,800,000 ms; a missing timestamp reads as 0
        // and passes), and today's count is below MainApplication.gcmAlertDailyLimit.
        if (TimeUtils.isHourReached(System.currentTimeMillis(), RemoteConfig.getGcmFullStartClock())
                && (System.currentTimeMillis() - ConfigPrefs.getAppLong("message_dialog_showtime", 0L))
                >= (RemoteConfig.getFullAdDiff() * 60 * 60 * 1000)
                && ConfigPrefs.getAppInt("message_dialog_showcount", 0) < MainApplication.gcmAlertDailyLimit) {
            if (!AdManager.getInstance(getApplicationContext()).isFullAdReady()) {
                AdManager.getInstance(getApplicationContext()).loadFullAd();
            }
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the ad is still not ready when the remote delay ends, nothing is shown
                    // and this code does not retry. Neither the count nor the timestamp is written
                    // here.
                    if (AdManager.getInstance(getApplicationContext()).isFullAdReady()) {
                        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("云通知", "广告准备成功");
                        startActivity(new Intent(CommonService.this, ChargeFullAlertActivity.class)
                                .putExtra("ShowFullGcm", "showGcm")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }, RemoteConfig.getGcmNotificationDelay());
        }
    }
}
