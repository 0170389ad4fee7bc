/*
 * Runs in the background as an Android service that listens for battery-changed and screen-on
 * broadcasts and turns them into stored statistics, notifications and full-screen popups. Each
 * battery broadcast refreshes charging-session stamps and daily charge counts, tops up preloaded
 * ads, applies the smart power mode, posts the ongoing status notification and may raise
 * full-charge, overheat or low-battery alerts. Each screen-on broadcast walks a fixed chain of
 * popups and stops at the first one shown. The alerts are rate-limited by time stamps, counters
 * and flags kept in ConfigPrefs and AppSettings, several of them shared between methods and reset
 * by day. Receivers are registered from onStartCommand, and taps on notification buttons come back
 * as broadcasts tagged with a "ButtonId" extra.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.SafetyReportActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeBoostActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeFullAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.JunkClearAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.MemoryAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.NoUserAntiAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.TempAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.TwoNoScanAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.UnlockSpeedActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.ChargePromptActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.receive.PackageChangeReceiver;
import com.tools.doc.battery.R;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.BatteryDataUpdater;
import app.battery.util.BatteryNotification;
import app.battery.util.ConfigPrefs;
import app.battery.util.DateFormatter;
import app.battery.util.FacebookEventLogger;
import app.battery.util.IBatteryService;
import app.battery.util.MemoryUtils;
import app.battery.util.ModeDatabase;
import app.battery.util.NetworkUtils;
import app.battery.util.PhoneStateUtils;
import app.battery.util.PowerModeHelper;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.RemoteConfigManager;
import app.battery.util.TimeUtils;
import app.battery.util.AppSettings;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static fields expose state to the rest of the process; the per-broadcast values below are
 * instance fields written by batteryReceiver and read by the popup methods.
 */
public class BatteryService extends Service {

    /**
     * Together with wasCharging, drives the plug-in prompt in handleChargeState; public and
     * static, so it outlives a single service instance within the process.
     */
    public static boolean pendingStop = false;
    /**
     * Set true by a non-charging broadcast in handleChargeState, which routes the next call into
     * handleChargeStateNoAlert; cleared there once charging is seen.
     */
    public static boolean wasCharging = false;
    /**
     * True between onCreate and onDestroy.
     */
    public static boolean serviceRunning;
    /** The running service, set in onCreate; SettingsFragment reaches it for the notification. */
    public static BatteryService instance;
    /**
     * Parity picks the non-full charge popup in showChargeAlert: odd opens ChargeAlertActivity,
     * even opens ChargeBoostActivity. Starting at 0, the first one is the boost screen.
     */
    int alertToggle = 0;
    /**
     * Mode settings reloaded in onCreate, onStart and on every battery broadcast; updateModeText
     * turns them into modeName and powerSaveText.
     */
    private int currentMode;
    private boolean modeFlag;
    private String modeName;
    private NotificationManager notifyManager;
    private Handler mainHandler;
    private String powerSaveText;

    /**
     * Raw EXTRA_LEVEL from the latest broadcast, not a percent; it equals the percent only when
     * the scale is 100. showChargeAlert subtracts the stored start percent from it.
     */
    private static int lastBatteryLevel = 0;
    private static int lastBatteryScale = 0;
    private static int lastTemperature = 0;

    private boolean soundEnabled;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerBatteryReceiver();
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Binder handed out by onBind. getBatteryLevel returns the percent from the latest broadcast
     * (0 before any arrives); optimize cancels the status, temperature and memory notifications.
     */
    private final IBatteryService.BatteryStub batteryStub = new IBatteryService.BatteryStub() {

        @Override
        public int getBatteryLevel() {
            return getCurrentLevel();
        }

        @Override
        public void optimize() {
            cancelNotifications();
        }

    };

    /**
     * Written by updateModeText on each battery broadcast; getCurrentLevel and the binder read it.
     */
    private int batteryLevelPercent = 0;
    /**
     * Both set in updateChargingState; FULL counts as charging, so isFullyCharged implies
     * isCharging.
     */
    private boolean isCharging = false;
    private boolean isFullyCharged = false;
    /**
     * Session markers so the start stamps and the full stamp are written once per plug-in rather
     * than on every broadcast.
     */
    private boolean chargeStarted = false;
    private boolean chargeFullRecorded = false;
    private String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Cached on each battery broadcast; the screen-on popups read this copy, so it reflects
     * connectivity at the last battery change.
     */
    private boolean isNetworkOn = true;

    private ButtonBroadcastReceiver buttonReceiver;
    private PackageChangeReceiver packageReceiver;

    /**
     * Percent computed in onBatteryChanged; showFullChargeAlert compares it with 100.
     */
    private int batteryPercent;
    /**
     * Estimated seconds to full, from updateBatteryStatus; showChargeAlert adds it to the session
     * start time.
     */
    private int remainingSeconds;
    /**
     * Health fields set in updateBatteryStatus and passed to the charge popups by showChargeAlert.
     */
    private int healthLevel;
    private String batteryHealthText;
    private int healthColor;
    private boolean startFlag;

    /**
     * Single receiver for both registered actions; its own fields keep charge-session state
     * between broadcasts.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        // True while a charge is under way, so the daily charge count is bumped only once, on the
        // first non-charging broadcast after it.
        private boolean chargeCounted = false;
        // Copy of the start-app-on-charging setting, reloaded on every broadcast before
        // handleChargeState reads it.
        private boolean pendingFlag;
        // Copy of the connecting-plug setting; when true, handleChargeStateNoAlert does not open
        // the plug-in screen.
        private boolean pendingCheck;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only these two actions are in the registered filter, so any other broadcast is
            // ignored.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                onBatteryChanged(context, intent);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                showPopups(context, intent);
            }
        }

        // Order matters: showFullChargeAlert runs before batteryPercent and isCharging are
        // refreshed further down, so it reads the values left by the previous broadcast.
        private void onBatteryChanged(Context context, Intent intent) {
            // Each step below reads or writes shared prefs, so a battery broadcast is also the
            // service's periodic tick.
            BatteryDataUpdater.getInstance(context).update();
            isNetworkOn = NetworkUtils.isNetworkConnected(context);
            resetDailyCounters();
            preloadAds(context, isNetworkOn);
            updateBatteryStatus(context, intent);
            MainApplication.updateDefaultMode();
            showFullChargeAlert(isNetworkOn);
            // One-time step: records whether the keyguard is not secure as "isHomeScreenLock",
            // then sets the marker so later broadcasts skip it.
            if (ConfigPrefs.getAppBoolean("isOneCode_screen_isHave", false) == false) {
                ConfigPrefs.setAppBoolean("isHomeScreenLock", !BatteryService.isKeyguardSecured(MainApplication.instance));
                ConfigPrefs.setAppBoolean("isOneCode_screen_isHave", true);
            }

            // Re-evaluated on every broadcast, so turning "QuickPanel" off stops NightShiftService
            // at the next battery change.
            boolean quickPanel = ConfigPrefs.getBoolean(MainApplication.instance, "QuickPanel", false);
            Intent nightShiftIntent = new Intent(context, NightShiftService.class);

            if (quickPanel) {
                startService(nightShiftIntent);
            } else {
                nightShiftIntent.putExtra("show_shifnight_view", false);
                stopService(nightShiftIntent);
            }

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

            // Integer percent, e.g. level 45 with scale 100 gives 45; the scale defaults to 100
            // when the extra is absent.
            batteryPercent = level * 100 / scale;

            // Platform temperature is in tenths of a degree Celsius, e.g. 352 means 35.2; the
            // default 30 means 3.0.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 30);
            PowerModeHelper.batteryInfo.setLevel(level);
            PowerModeHelper.batteryInfo.setScale(scale);
            PowerModeHelper.batteryInfo.setStatus(status);
            PowerModeHelper.batteryInfo.setTemperature(temperature);

            // Must run before handleChargeState, which reads pendingFlag, pendingCheck and
            // startFlag as reloaded here.
            updateChargingState(context, status);
            // The plug-in prompt runs only when either prompt setting is on and
            // "protection_screen" (default true) is set.
            boolean protectionScreen = ConfigPrefs.getBoolean(MainApplication.instance, "protection_screen", true);
            if ((pendingFlag || AppSettings.getShowChargePrompt(context)) && protectionScreen) {
                handleChargeState(context, status);
            }

            // Also stores the new percent and applies the smart power mode for it.
            updateModeText(context, level, scale);
            // Kept after updateModeText so showChargeAlert can compute the level gained since
            // plug-in.
            lastBatteryLevel = level;
            lastBatteryScale = scale;
            lastTemperature = temperature;
            showOverheatNotifications(context, level, scale, temperature);

        }

        // Reloads the settings the rest of the receiver uses, then keeps a daily count of finished
        // charges in "ToDay_Charging_time".
        private void updateChargingState(Context context, int status) {
            soundEnabled = AppSettings.getSound(context);
            startFlag = AppSettings.getStartFlag(BatteryService.this);
            pendingFlag = AppSettings.getStartAppOnCharging(BatteryService.this);
            pendingCheck = AppSettings.getConnectingPlug(BatteryService.this);
            currentMode = AppSettings.getMode(BatteryService.this);
            modeFlag = AppSettings.getModeFlag(BatteryService.this);
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            isFullyCharged = (status == BatteryManager.BATTERY_STATUS_FULL);
            if (isCharging) {
                chargeCounted = true;
                // "Charing" is overwritten on every charging broadcast, so after unplugging it
                // holds the time of the last charging broadcast.
                ConfigPrefs.setAppLong("Charing", System.currentTimeMillis());
                boolean isReset = today == ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_day", today);
                if (isReset) {
                    ConfigPrefs.setAppInt("ToDay_Charging_day", today);
                }
            }
            if (!isCharging) {
                // On the first non-charging broadcast of a new day the count restarts: stored day
                // 40 and today 41 give count 0 and day 41.
                boolean isSameDay = today == ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_day", -1);
                if (!isSameDay) {
                    ConfigPrefs.setInt(MainApplication.instance, "ToDay_Charging_time", 0);
                    ConfigPrefs.setInt(MainApplication.instance, "ToDay_Charging_day", today);
                }
                // chargeCounted makes the increment happen once per charge, not on every later
                // non-charging broadcast.
                if (chargeCounted) {
                    long chargingTime = System.currentTimeMillis() - ConfigPrefs.getAppLong("Charing", System.currentTimeMillis());
                    if (chargingTime >= 300) {
                        int count = ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_time", 0);
                        ConfigPrefs.setInt(MainApplication.instance, "ToDay_Charging_time", count + 1);
                    }
                    chargeCounted = false;
                }
            }
        }

        // Derives health text, colour and level and the time-to-full estimate, and writes the
        // charge-session start, end and full stamps.
        private void updateBatteryStatus(Context context, Intent intent) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Here the scale defaults to 0, unlike the 100 used elsewhere; levelPercent and
            // percent both truncate, e.g. 57 of 100 gives 57 either way.
            float level_per = level / (float) scale;
            float battery_level = level_per * 100;
            int levelPercent = (int) battery_level;
            int percent = level * 100 / scale;
            // Estimate of the seconds left to full charge, scaled so 1% to 100% takes about 4
            // hours. percent = 1 gives 99 * 144000 / 99 / 10 = 14400 s. percent = 50 gives
            // 7200000 / 99 / 10 = 7272 s, about 2 h 1 min.
            remainingSeconds = (100 - percent) * 40 * 60 * 60 / 99 / 10;

            // Defaults for health values not listed below, such as BATTERY_HEALTH_UNKNOWN;
            // healthLevel has no default, so an unmatched value keeps the previous one (0 before
            // any match).
            healthColor = R.color.color_00E1D2_main_color;
            batteryHealthText = getString(R.string.unknown);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.cold);
                    healthColor = R.color.color_00E1D2_main_color;
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthLevel = 2;
                    batteryHealthText = getString(R.string.dead);
                    healthColor = R.color.color_ba7044;
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.good);
                    healthColor = R.color.color_00c752;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthLevel = 2;
                    batteryHealthText = getString(R.string.overheat);
                    healthColor = R.color.color_fa513f;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.overvoltage);
                    healthColor = R.color.color_00c752;
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.unknown);
                    healthColor = R.color.color_00c752;
                    break;
            }

            // First charging broadcast of a session: stores the start percent and time that
            // showChargeAlert reads. The full stamp is checked only inside this branch, when the
            // session begins.
            if (isCharging && !chargeStarted) {
                ConfigPrefs.setAppInt("chargeBeginLevel", levelPercent);
                ConfigPrefs.setAppLong("chargeBeginTime", System.currentTimeMillis());
                chargeStarted = true;
                if (isFullyCharged && !chargeFullRecorded) {
                    ConfigPrefs.setAppLong("chargFull", System.currentTimeMillis());
                    chargeFullRecorded = true;
                } else if (!isFullyCharged && chargeFullRecorded) {
                    ConfigPrefs.setAppLong("chargFull", 0l);
                    chargeFullRecorded = false;
                }
            } else if (!isCharging && chargeStarted) {
                ConfigPrefs.setAppInt("chargeBeginLevel", 0);
                chargeStarted = false;
                ConfigPrefs.setAppLong("chargFull", 0l);
                ConfigPrefs.setAppLong("chargeBeginTime", 0l);
                chargeFullRecorded = false;
            }
        }

        // First call after startFlag is false only sets the flag. Later, an unplug sets
        // wasCharging and pendingStop, and the next plug-in goes through handleChargeStateNoAlert,
        // which opens the plug-in screen.
        private void handleChargeState(Context context, int status) {
            if (!startFlag) {
                AppSettings.setStartFlag(BatteryService.this, true);
            } else if (wasCharging) {
                handleChargeStateNoAlert(context, status);
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                if (pendingStop) {
                    clearPendingState(context);
                    pendingStop = false;
                }
                wasCharging = false;
            } else {
                wasCharging = true;
                pendingStop = true;
            }
        }


        // Completes the cycle started by an unplug: charging clears both flags and, unless
        // pendingCheck is set, opens the plug-in screen; not charging keeps wasCharging set.
        private void handleChargeStateNoAlert(Context context, int status) {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                wasCharging = false;
                pendingStop = false;
                if (!pendingCheck)
                    clearPendingState(context);
            } else {
                wasCharging = true;
            }
        }

    };

    /**
     * Shares the 30-minute "pop_show_last_time" quiet period with showPopups. It also shares the
     * daily "charge_alert_pop_count" cap of MainApplication.chargeAlertDailyLimit and the
     * "goto_charge_activity" stamp with showChargeAlert.
     */
    private void showFullChargeAlert(boolean isNetworkOn) {
        if (isNetworkOn && System.currentTimeMillis() - ConfigPrefs.getAppLong("pop_show_last_time", 0L) >= 30 * 60 * 1000) {
            // Re-arms the one-shot "vibrator" flag whenever the percent leaves 100, so the full
            // alert fires at most once per arrival at 100.
            if (batteryPercent != 100) {
                ConfigPrefs.setAppBoolean("vibrator", false);
            }
            if (!ConfigPrefs.getAppBoolean("vibrator", false)) {
                // A missing "goto_charge_activity" defaults to now, which counts as today and
                // keeps the count.
                if (!DateFormatter.isTimestampToday(ConfigPrefs.getAppLong("goto_charge_activity", System.currentTimeMillis())))
                    ConfigPrefs.setAppInt("charge_alert_pop_count", 0);
                int pop_count = ConfigPrefs.getAppInt("charge_alert_pop_count", 0);
                // Needs the device charging at exactly 100 and a daily count under
                // chargeAlertDailyLimit, e.g. with a limit of 2 the third full charge of the day
                // shows nothing.
                if (batteryPercent == 100 && isCharging && pop_count < MainApplication.chargeAlertDailyLimit) {

                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(1000);
                    ChargeFullAlertActivity.launch(this);
                    ConfigPrefs.setAppBoolean("vibrator", true);
                    ConfigPrefs.setAppLong("goto_charge_activity", System.currentTimeMillis());
                    // Count and stamp are shared with showChargeAlert, so both popups draw on the
                    // same daily limit and spacing.
                    ConfigPrefs.setAppInt("charge_alert_pop_count", ConfigPrefs.getAppInt("charge_alert_pop_count", 0) + 1);

                }
            }
        }
    }


    /**
     * Clears the once-a-day flags and the "isActiveUser" value at the first battery broadcast of a
     * new day of the year; the default 0 never equals a DAY_OF_YEAR, so the first run also clears
     * them.
     */
    private void resetDailyCounters() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int savedDay = ConfigPrefs.getAppInt("isTwoday", 0);
        if (savedDay != dayOfYear) {
            ConfigPrefs.setAppInt("isTwoday", dayOfYear);
            ConfigPrefs.setAppInt("isActiveUser", 0);
            ConfigPrefs.setAppBoolean("isaj", false);
            ConfigPrefs.setAppBoolean("isaau", false);
        }
    }

    /**
     * Runs only online with native ads switched on; tops up the full-screen ad, native slots 0 to
     * 2 and banner slot 0 where AdManager reports them not loaded.
     */
    private void preloadAds(Context context, boolean isNetworkOn) {

        if (!isNetworkOn || !AdSwitches.isShowNativeOn()) return;
        boolean isFullAdLoaded = AdManager.getInstance(context).isFullAdLoaded();
        if (!isFullAdLoaded) {
            AnalyticsTracker.logAction("预计多加载的全屏广告");
            PromoAdHelper.preloadFullAd(context);
        }

        for (int i = 0; i < 3; i++) {
            boolean isAdLoaded = AdManager.getInstance(context).isNativeAdLoaded(i);
            if (!isAdLoaded) {
                AnalyticsTracker.logAction("预计多加载的普通广告" + i);
                PromoAdHelper.preloadNativeAd(context, i);
            }
        }

        for (int i = 0; i < 1; i++) {
            boolean isAdLoaded = AdManager.getInstance(context).isBannerAdLoaded(i);
            if (!isAdLoaded) {
                AnalyticsTracker.logAction("预计多加载的普通广告" + i);
                PromoAdHelper.preloadFullAd(context);
            }
        }


    }

    /**
     * Runs on screen-on. At most one popup is shown per call, tried in this order: daily report,
     * charge, unlock speed, memory, scan reminder, junk. The first that returns true stops the chain.
     */
    @SuppressLint("SimpleDateFormat")
    private void showPopups(Context context, Intent intent) {
        // Nothing pops up during a call.
        if (PhoneStateUtils.isInCall(this)) {
            return;
        }

        // This method only reads "pop_show_last_time"; within 30 minutes of it no popup in the
        // chain is tried.
        if (System.currentTimeMillis() - ConfigPrefs.getAppLong("pop_show_last_time", 0L) < 30 * 60 * 1000) {
            return;
        }

        // Within 24 hours of "weather_24h", either side of it, since the difference is taken as an
        // absolute value; showJunkPopup uses this to pick its rule.
        boolean firstDay = Math.abs(System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "weather_24h", Long.valueOf(0))) <= 24 * 60 * 60 * 1000;
        // Each check returns true only when it has shown something (or, for showJunkPopup, when it
        // ends the chain), and that return stops the rest.
        if (shouldShowDailyReport(firstDay, isNetworkOn)) {
            AnalyticsTracker.logAction("每日报告");
            return;
        }
        if (showChargeAlert(context)){
            AnalyticsTracker.logAction("充电报告");
            return;
        }
        if (showUnlockSpeedAlert()) {
            AnalyticsTracker.logAction("解锁加速");
            return;
        }
        if (showMemoryAlert()) {
            AnalyticsTracker.logAction("内存检测");
            return;
        }
        if (showScanReminder()) {
            return;
        }
        if (showJunkPopup(firstDay)) {
            AnalyticsTracker.logAction("垃圾清理提高日活");
            return;
        }


    }

    /**
     * Only while "isActiveUser" is at most 2 and online; showDailyReport is tried first, and the
     * desktop variant adds a home-screen check to the same conditions.
     */
    private boolean shouldShowDailyReport(boolean firstDay, boolean isNetworkOn) {
        return ConfigPrefs.getAppInt("isActiveUser", 0) <= 2 && isNetworkOn &&
                (showDailyReport() || showSafeReportOnDesktop());
    }

    /**
     * Once a day ("isaau"): no scan two days after the first run ("tdnsa") opens
     * NoUserAntiAlertActivity, two days since the last scan opens TwoNoScanAlertActivity.
     */
    private boolean showScanReminder() {
        // Last scan time kept in the "antivirus_shared" prefs; 0 means no scan recorded.
        long lastScan = getSharedPreferences("antivirus_shared", MODE_PRIVATE).getLong("last_clean_time_long", 0L);
        // Without a scan the two days run from "tdnsa", which defaults to now, so a missing stamp
        // never passes the check.
        long since = lastScan != 0 ? lastScan : ConfigPrefs.getAppLong("tdnsa", System.currentTimeMillis());
        // "isaau" is cleared daily by resetDailyCounters, so at most one reminder a day; e.g. a
        // scan three days ago opens TwoNoScanAlertActivity with isTwoDayNoScan true.
        if (ConfigPrefs.getAppBoolean("isaau", false) || System.currentTimeMillis() - since < 2 * 24 * 60 * 60 * 1000L) {
            return false;
        }
        ConfigPrefs.setAppBoolean("isaau", true);
        startActivity(new Intent(this, lastScan != 0 ? TwoNoScanAlertActivity.class : NoUserAntiAlertActivity.class)
                .putExtra("isTwoDayNoScan", lastScan != 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /**
     * Skipped for VIP users and offline; otherwise at most once a day ("isaj") and only from 17:00
     * on.
     */
    private boolean showJunkPopup(boolean firstDay) {
        boolean vip = ConfigPrefs.getBoolean(this, "sp_is_vip", false);
        if(vip){
          return   false;
        }
        if (!isNetworkOn) {
            AnalyticsTracker.logAction("没有网络无法开启垃圾清理提高日活");
            return false;
        }
        if (ConfigPrefs.getAppBoolean("isaj", false) || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17)
            return false;
        // Inside the firstDay window "isActiveUser" may be up to 2; outside it must be 0.
        if (firstDay) {
            if (ConfigPrefs.getAppInt("isActiveUser", 0) <= 2) {
                ConfigPrefs.setAppBoolean("isaj", true);
                showJunkClearAlert();
                return true;
            }
        } else {
            if (ConfigPrefs.getAppInt("isActiveUser", 0) == 0) {
                ConfigPrefs.setAppBoolean("isaj", true);
                showJunkClearAlert();
                return true;
            }
        }
        return true;
    }

    /**
     * Shown only when "junk_clean_pop_notice" is on; with "junk_clean_show_full" the full-screen
     * ad is preloaded and the activity starts after getGcmNotificationDelay on the main looper.
     */
    private void showJunkClearAlert() {
        if (RemoteConfig.isFlagEnabled("junk_clean_pop_notice")) {
            if (RemoteConfig.isFlagEnabled("junk_clean_show_full")) {
                RemoteConfig.preloadFullAd();
                // Created lazily and shared with the memory and temperature popups; it posts to
                // the main looper whatever thread calls it.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("junk弹窗", "延迟打开机会");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BatteryService.this.startActivity(new Intent(BatteryService.this, JunkClearAlertActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("junk弹窗", "延迟打开");
                    }
                }, RemoteConfig.getGcmNotificationDelay());
            } else {
                startActivity(new Intent(BatteryService.this, JunkClearAlertActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // Logged in both branches, before the delayed start has happened.
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("junk弹窗", "打开");
        }
    }

    /**
     * Skipped for VIP users, when "unlock_speed" is off, or offline.
     */
    private boolean showUnlockSpeedAlert() {
        boolean vip = ConfigPrefs.getBoolean(this, "sp_is_vip", false);
        if (vip || !ConfigPrefs.getAppBoolean("unlock_speed", true)) {
            return false;

        }
        if (!isNetworkOn) {

            AnalyticsTracker.logAction("没有网络无法开启开屏加速");
            return false;
        }
        // A show stamp that is not from today resets the daily count; the default now keeps it on
        // first use.
        if (!DateFormatter.isTimestampToday(ConfigPrefs.getAppLong("unlock_speed_show_time", System.currentTimeMillis())))
            ConfigPrefs.setAppLong("unlock_speed_open_time", 0l);

        // "<=" allows unlockSpeedDailyLimit + 1 shows per day: with 2, counts 0, 1 and 2 pass.
        boolean underLimit = ConfigPrefs.getAppLong("unlock_speed_open_time", 0l) <= MainApplication.unlockSpeedDailyLimit;
        // Two hours since "lock_clean_time", measured either side because of the absolute value.
        boolean twoHoursPassed = Math.abs(System.currentTimeMillis() - ConfigPrefs.getAppLong("lock_clean_time", 0l)) >= 2 * 60 * 60 * 1000;
        if (RemoteConfig.isFlagEnabled("unlock_speed_pop_notice") && twoHoursPassed && underLimit) {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("解锁加锁", "动画开始");
            if (RemoteConfig.isFlagEnabled("unlock_speed_show_full")) {
                RemoteConfig.preloadFullAd();
            }

            // With the configured hour reached and getFullAdCount below 2, the activity gets the
            // "ShowFullAd" extra; otherwise it opens without it.
            if (TimeUtils.isHourReached(System.currentTimeMillis(), RemoteConfig.getUnlockShowFullFiveClock())
                    && AdManager.getInstance(getApplicationContext()).getFullAdCount() < 2) {
                startActivity(new Intent(this, UnlockSpeedActivity.class).putExtra("ShowFullAd", "showFullAd").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));//intent加上ShowFullAd区分是否打开 全屏广告
            } else {
                startActivity(new Intent(this, UnlockSpeedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // "unlock_speed_open_time" holds the count of shows today; it is bumped and the show
            // time stamped after either start.
            ConfigPrefs.setAppLong("unlock_speed_open_time", ConfigPrefs.getAppLong("unlock_speed_open_time", 0l) + 1);
            ConfigPrefs.setAppLong("unlock_speed_show_time", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Needs a non-VIP user, network, charging and the "isSpToogleecharge" setting.
     */
    private boolean showChargeAlert(Context context){
        boolean vip = ConfigPrefs.getBoolean(context, "sp_is_vip", false);
        if(vip){
            return false;
        }
        if (!isNetworkOn) {
            AnalyticsTracker.logAction("没有网络无法开启充电弹窗");
            return false;
        }
        if (!isCharging) {
            return false;
        }

        if (!ConfigPrefs.getAppBoolean("isSpToogleecharge", true)) {
            return false;
        }
        if (!DateFormatter.isTimestampToday(ConfigPrefs.getAppLong("goto_charge_activity", System.currentTimeMillis())))
            ConfigPrefs.setAppInt("charge_alert_pop_count", 0);
        // Minimum gap from RemoteConfig in minutes, e.g. 30 gives 1,800,000 ms since
        // "goto_charge_activity".
        boolean tooSoon = Math.abs(System.currentTimeMillis() - ConfigPrefs.getAppLong("goto_charge_activity", 0l)) <= 60000 * RemoteConfig.getChargeAlertSepTime();
        if (tooSoon) {
            return false;
        }
        // Builds "start - estimated end" as HH:mm; with no session start stored, the start is now.
        long startDate = ConfigPrefs.getAppLong("chargeBeginTime", System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = format.format(new Date(startDate));
        String[] strs = date.split(":");
        int hour = Integer.parseInt(strs[0]);
        int minute = Integer.parseInt(strs[1]);
        // Example: start 22:50 and remainingSeconds 7272 give minute 50 + 1 = 51 and hour 22 + 2 =
        // 24, which wraps to 0, so "22:50 - 00:51".
        minute += remainingSeconds % 3600 / 60;
        hour += remainingSeconds / 3600;
        // Each added part is at most 59, so one subtraction of 60 keeps minutes in range.
        if (minute > 59) {
            minute = minute - 60;
            hour = hour +1;
        }
        if (hour > 23) {
            hour = hour - 24;
        }
        String shour = hour < 10 ? "0" + hour : "" + hour;
        String sm = minute < 10 ? "0" + minute : "" + minute;
        date = date + " - " + shour + ":" + sm;
        // Elapsed time since the full stamp, from clock readings only: full at 23:40 and now 01:15
        // borrow to 75 minutes and hour 0, then 24, giving "1H35Min". Gaps of 24 hours or more
        // wrap.
        long chargeFullTime = ConfigPrefs.getAppLong("chargFull", 0l);
        String fullTime = format.format(new Date(chargeFullTime));
        String nowTime = format.format(new Date(System.currentTimeMillis()));
        String[] strs1 = fullTime.split(":");
        String[] strs2 = nowTime.split(":");
        int h1 = Integer.parseInt(strs1[0]);
        int h2 = Integer.parseInt(strs2[0]);
        int m1 = Integer.parseInt(strs1[1]);
        int m2 = Integer.parseInt(strs2[1]);
        if (m2 < m1) {
            m2 += 60;
            h2--;
        }
        if (h2 < h1) {
            h2 += 24;
        }
        String sinceFull = h2 - h1 + "H" + (m2 - m1) + "Min";

        // A 0 stamp means no full charge this session; its formatted time is meaningless, so the
        // text is replaced.
        if (chargeFullTime == 0) {
            sinceFull = "0H0Min";
        }

        // Raw level now minus the percent stored at plug-in, e.g. 80 minus 35 gives 45.
        int levelGained = lastBatteryLevel - ConfigPrefs.getAppInt("chargeBeginLevel", 0);
        int pop_count = ConfigPrefs.getAppInt("charge_alert_pop_count", 0);
        // When the device is full, the full-charge popup is used instead and the parity toggle
        // does not move.
        if (RemoteConfig.isFlagEnabled("charge_pop_notice") && pop_count < MainApplication.chargeAlertDailyLimit) {
            if (isFullyCharged) {
                ChargeFullAlertActivity.launch(this);
            } else {
                if (alertToggle % 2 == 1) {
                    ChargeAlertActivity.startWithDelay(context, date, sinceFull
                            , levelGained, batteryHealthText, healthColor, healthLevel);
                } else {
                    ChargeBoostActivity.startWithDelay(context, 1, 1, batteryHealthText.equals(getString(R.string.good)) ? "1" : "0");

                }
                alertToggle++;
            }
            // Stamp and count shared with showFullChargeAlert; they set the spacing and the daily
            // cap.
            ConfigPrefs.setAppLong("goto_charge_activity", System.currentTimeMillis());
            ConfigPrefs.setAppInt("charge_alert_pop_count", ConfigPrefs.getAppInt("charge_alert_pop_count", 0) + 1);
            return true;
        }
        return false;
    }

    /**
     * API 16 and up asks KeyguardManager; older versions go through isSecureLegacy.
     */
    public static boolean isKeyguardSecured(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardSecure();
        } else {
            return isSecureLegacy(context);
        }
    }

    /**
     * Calls isSecure on the hidden LockPatternUtils class by reflection; any failure is swallowed
     * and reads as not secure.
     */
    public static boolean isSecureLegacy(Context context) {
        boolean secure = false;
        try {
            Class<?> lockPatternUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = lockPatternUtilsClass.getConstructor(Context.class).newInstance(context);
            Method method = lockPatternUtilsClass.getMethod("isSecure");
            secure = (Boolean) method.invoke(lockPatternUtils);
        } catch (Exception e) {
        }
        return secure;
    }

    /**
     * VIP users get only the notification, at most every 3 hours, and this returns false even when
     * it shows. For others the popup needs a 3-hour gap, a count below
     * MainApplication.memoryAlertLimit and "mem_over_pop_notice". Past the count, the notification
     * takes over every 3 hours.
     */
    private boolean showMemoryAlert() {
        if (!isNetworkOn) {
            AnalyticsTracker.logAction("没有网络无法开启内存加速");
            return false;
        }
        if (!ConfigPrefs.getBoolean(this, "mSpToogleMemory", true)) {
            return false;
        }
        // Usage percent compared with the VIP or normal threshold from AdConfig.
        int percent = MemoryUtils.getMemoryUsagePercent(BatteryService.this);
        int count = AppSettings.getLastDialogMemoryCount(this);
        long time = AppSettings.getLastDialogMemoryTime(this);
        boolean more = false;
        boolean vip = ConfigPrefs.getBoolean(this, "sp_is_vip", false);
        if (vip) {
            if (percent >= AdConfig.vipMemoryThreshold) {
                more = true;
            } else {
                more = false;
            }
        } else {
            if (percent >= AdConfig.memoryThreshold) {
                more = true;
            } else {
                more = false;
            }
        }

        if (vip) {
            // VIP path only posts the notification and never ends the popup chain.
            if (System.currentTimeMillis() - time > 3 * 60 * 60 * 1000 && more) {
                AppSettings.setLastDialogMemoryTime(BatteryService.this, System.currentTimeMillis());
                showMemoryNotification();
            }
        } else {
            if (more) {
                Log.e("内存检测 count = ", "" + count);
                // Example with memoryAlertLimit 3: counts 0, 1 and 2 can each show the popup,
                // spaced at least 3 hours apart.
                if (System.currentTimeMillis() - time > 3 * 60 * 60 * 1000 && count < MainApplication.memoryAlertLimit) {
                    if (RemoteConfig.isFlagEnabled("mem_over_pop_notice")) {
                        // Count and time are stored before the activity starts, including when the
                        // start is delayed.
                        AppSettings.setLastDialogMemoryCount(this, ++count);
                        AppSettings.setLastDialogMemoryTime(this, System.currentTimeMillis());
                        final Intent memoryIntent = new Intent(this, MemoryAlertActivity.class);
                        memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (RemoteConfig.isFlagEnabled("mem_over_show_full")) {
                            RemoteConfig.preloadFullAd();
                            if (mainHandler == null) {
                                mainHandler = new Handler(Looper.getMainLooper());
                            }
                            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "延迟打开机会");
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(memoryIntent);
                                    AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "延迟打开");
                                }
                            }, RemoteConfig.getGcmNotificationDelay());
                        } else {
                            startActivity(memoryIntent);
                        }
                        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "打开");
                        return true;
                    }
                } else if (System.currentTimeMillis() - time > 3 * 60 * 60 * 1000 && count >= MainApplication.memoryAlertLimit) {
                    AppSettings.setLastDialogMemoryTime(BatteryService.this, System.currentTimeMillis());
                    showMemoryNotification();
                    return true;
                } else if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                    Log.e("内存检测", "间隔过长 reset");
                    AppSettings.setLastDialogMemoryCount(BatteryService.this, 0);
                    if (RemoteConfig.isFlagEnabled("mem_over_pop_notice")) {
                        if (more) {
                            AppSettings.setLastDialogMemoryTime(BatteryService.this, System.currentTimeMillis());
                            AppSettings.setLastDialogMemoryCount(BatteryService.this, 1);
                            final Intent memoryIntent = new Intent(this, MemoryAlertActivity.class);
                            memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (RemoteConfig.isFlagEnabled("mem_over_show_full")) {
                                RemoteConfig.preloadFullAd();
                                if (mainHandler == null) {
                                    mainHandler = new Handler(Looper.getMainLooper());
                                }
                                AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "延迟打开机会");
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(memoryIntent);
                                        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "延迟打开");
                                    }
                                }, RemoteConfig.getGcmNotificationDelay());
                            } else {
                                startActivity(memoryIntent);
                            }
                            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("memover", "打开");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shown once the "weather_24h" stamp is over 24 hours away, at hour safeReportHour, 22 or 23,
     * and 5 hours after the last report.
     */
    private boolean showDailyReport() {
        boolean isOpen = ConfigPrefs.getBoolean(this, "mSpSafeReport", true);
        if (!isOpen) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "weather_24h", Long.valueOf(0))) <= 24 * 60 * 60 * 1000)
            return false;
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A whole hour matches, e.g. 22:00 to 22:59.
        boolean clockTime = (hourOfDay == AdConfig.safeReportHour) || (hourOfDay == 22) || (hourOfDay == 23);
        if (!clockTime) {
            return false;
        }
        // at least 5 hours since the last report
        boolean more_than_five = System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "h_more_than_five", Long.valueOf(0)) > 300 * 60 * 1000;
        if (!more_than_five) {
            return false;
        }

        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("屏幕解锁弹出每日报告", "嗯好");

        Intent safeReportintent = new Intent(this, SafetyReportActivity.class);
        safeReportintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(safeReportintent);
        // Shared with showSafeReportOnDesktop, so either report starts the same 5-hour gap.
        ConfigPrefs.setLong(MainApplication.instance, "h_more_than_five", System.currentTimeMillis());
        return true;
    }

    private NotificationManager notificationManager;

    /**
     * Posts notification 503; tapping the row or the notification broadcasts ButtonId 3, which
     * ButtonBroadcastReceiver handles once registered.
     */
    private void showMemoryNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.notifi_icon, 0);
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_memory);
        builder.setContent(view);
        Intent intent = new Intent("com.notifications.intent.action.ButtonClick");
        intent.putExtra("ButtonId", 3);

        // Request code 3 keeps this PendingIntent apart from codes 1 and 2, which use the same
        // action; PendingIntents that differ only in extras would otherwise be the same one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        view.setOnClickPendingIntent(R.id.ll_over_memory_70, pendingIntent);
        builder.setContentIntent(pendingIntent)
                .setTicker(getString(R.string.problem_found))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false)
                .setAutoCancel(true);
        Notification notification = builder.build();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        notificationManager.notify(503, notification);
        AnalyticsTracker.getInstance(this).trackEvent("内存不足通知", "显示");
    }

    /**
     * A charge has started: opens the app when Start_App_on_Charging is set, else asks once.
     */
    private void clearPendingState(Context context) {
        // The setting is read again here, not from pendingFlag.
        startActivity(new Intent(context, AppSettings.getStartAppOnCharging(context) ? SplashActivity.class : ChargePromptActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Inner class so it can start activities through the service; ButtonId 1 and 3 open
     * OptimizeActivity with "isOptimizeq", 2 opens SplashActivity, and any other id does nothing.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.notifications.intent.action.ButtonClick")) {
                int buttonId = intent.getIntExtra("ButtonId", 0);
                switch (buttonId) {
                    case 1:
                        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("通知栏点击进入优化", "点击");
                        // Collapses the notification shade so the opened activity is visible.
                        collapseStatusBar(getApplicationContext());
                        Intent optimizeIntent = new Intent(MainApplication.getAppContext(), OptimizeActivity.class);
                        optimizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        optimizeIntent.putExtra("isOptimizeq", true);
                        startActivity(optimizeIntent);
                        break;
                    case 2:
                        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("通知栏点击进入主界面", "点击");
                        collapseStatusBar(getApplicationContext());
                        Intent splashIntent = new Intent(MainApplication.getAppContext(), SplashActivity.class);
                        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(splashIntent);
                        break;
                    case 3:
                        AnalyticsTracker.getInstance(BatteryService.this).trackEvent("内存不足通知进入优化", "点击");

                        FacebookEventLogger.logAction("memory_click_to_optimize_click");
                        collapseStatusBar(getApplicationContext());
                        Intent memoryIntent = new Intent(MainApplication.getAppContext(), OptimizeActivity.class);
                        memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        memoryIntent.putExtra("isOptimizeq", true);
                        startActivity(memoryIntent);
                        break;
                }

            }
        }
    }

    /**
     * Called on every battery broadcast; the null check registers the receiver only once per
     * service instance.
     */
    public void registerButtonReceiver() {
        if (buttonReceiver == null) {
            buttonReceiver = new ButtonBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.notifications.intent.action.ButtonClick");
            registerReceiver(buttonReceiver, filter);
        }
    }

    /**
     * Turns the level into a percent, then a full-battery time estimate: 50% gives 50 * 144000 /
     * 99 = 72727 s, shown as 20 h 12 min.
     */
    private void showOverheatNotifications(Context context, int level, int scale, float temperature) {
        level = level * 100 / scale;
        int totalTime = level * 40 * 60 * 60 / 99;
        registerButtonReceiver();
        if (notifyManager == null) {
            notifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        }
        // VIP and normal users use different overheat thresholds from AdConfig.
        if (ConfigPrefs.getAppBoolean("isSpToogleeOverHeating", true)) {
            if (ConfigPrefs.getBoolean(context, "sp_is_vip", false)) {
                checkTemperatureAlert(temperature, AdConfig.vipOverheatTemp);
            } else {
                checkTemperatureAlert(temperature, AdConfig.overheatTemp);
            }
        }

        if (ConfigPrefs.getAppBoolean("mSpLessThirty", true)) {
            updateLowBatteryNotification(level);
        }
        if (AppSettings.getNotification(this)) {
            // The same temperature value fills both parameters.
            showBatteryNotification(temperature, level, totalTime, temperature);
        }

    }

    /**
     * Builds ongoing notification 500 with time left, temperature and percent; hour and minute are
     * also stored in "notifity_h" and "notifity_m".
     */
    private void showBatteryNotification(float temperature, int level, int totalTime, float lastTemperature) {
        PendingIntent pendingIntent = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        RemoteViews view = new RemoteViews(this.getPackageName(), R.layout.item_notification);
        int min = totalTime % 3600 / 60;
        int hour = totalTime / 3600;
        ConfigPrefs.setAppInt("notifity_h", hour);
        ConfigPrefs.setAppInt("notifity_m", min);
        String m = (min) + "";
        String h = hour + "";
        // Pads one digit to two, e.g. 7 becomes "07"; the estimate tops out near 40 hours, so
        // hours stay within two digits.
        m = (m.length() == 1 ? (0 + m) : m);
        h = (h.length() == 1 ? (0 + h) : h);
        // Tenths to degrees, e.g. 352 gives "35.2℃".
        String temperatureText = (temperature / 10) + "℃";

        view.setTextViewText(R.id.tv_it_time_h1, "" + h);
        view.setTextViewText(R.id.tv_it_time_m1, "" + m);
        view.setTextViewText(R.id.tv_it_temperature, temperatureText);
        view.setTextViewText(R.id.tv_it_charge, (level + "") + "%");

        Intent optimizeIntent = new Intent("com.notifications.intent.action.ButtonClick");
        Intent openAppIntent = new Intent("com.notifications.intent.action.ButtonClick");

        optimizeIntent.putExtra("ButtonId", 1);
        openAppIntent.putExtra("ButtonId", 2);
        // Distinct request codes 1 and 2 keep the two button intents apart, as they differ only in
        // the ButtonId extra.
        PendingIntent optimizePending = PendingIntent.getBroadcast(this, 1, optimizeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent openAppPending = PendingIntent.getBroadcast(this, 2, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        float intentTemperature = lastTemperature / 10;
        // Opens SplashActivity with the temperature in degrees.
        pendingIntent = createContentIntent(PendingIntent.FLAG_UPDATE_CURRENT, intentTemperature);
        view.setOnClickPendingIntent(R.id.ll_it_antivirus_right, optimizePending);
        view.setOnClickPendingIntent(R.id.ll_notification_left, openAppPending);
        builder.setContent(view)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(getString(R.string.save_el))
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.main_batterycenter);
        // Build and post failures are printed and do not reach the receiver.
        try {
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.mipmap.main_batterycenter;

            if (notificationManager == null) {
                notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            }
            // 发送动作，标记Id
            notificationManager.notify(500, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edge-triggered: with a threshold of 30, a drop to 30 shows the notification once, 29 shows
     * nothing, and any level above 30 re-arms it.
     */
    private void updateLowBatteryNotification(int level) {
        if (level <= AdConfig.lessThirtyLevel && ConfigPrefs.getAppBoolean("BATTERY_LESS_THREE_SWITCH", true)) {
            ConfigPrefs.setAppBoolean("BATTERY_LESS_THREE_SWITCH", false);
            BatteryNotification.showLowBatteryNotification(this);
        } else if (level > AdConfig.lessThirtyLevel) {
            ConfigPrefs.setAppBoolean("BATTERY_LESS_THREE_SWITCH", true);
        }

    }

    /**
     * Skipped during a call. The input is in tenths, compared in degrees. A 30-minute quiet period
     * runs from "on_38Tem". Within 24 h of install, a missing install time counting as now,
     * non-VIP users get up to tempAlertLimit popups counted by "fdat", then notifications.
     * "fdat" counts notifications too.
     */
    private boolean checkTemperatureAlert(float temperature, float temperatureSettingOverheat) {
        //如果正在拨号，就return 不作下面的判断
        if (PhoneStateUtils.isInCall(this)) {
            return false;
        }
        // Example: 385 tenths is 38.5, which passes a threshold of 38.
        if (temperature / 10 < temperatureSettingOverheat) {
            return false;
        }
        // The quiet period is stamped only when something is actually shown.
        boolean timeRange = System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "on_38Tem", Long.valueOf(0)) < 30 * 60 * 1000;
        if (timeRange)
            return false;
        // A missing install time defaults to now, which counts as inside the first day.
        boolean withinFirstDay = System.currentTimeMillis() - ConfigPrefs.getAppLong("firsh_install_time", System.currentTimeMillis()) <= 24 * 60 * 60 * 1000;
        if (withinFirstDay) {
            int fdat = ConfigPrefs.getAppInt("fdat", 0);
            fdat = fdat + 1;
            if (fdat <= MainApplication.tempAlertLimit) {

                if (!ConfigPrefs.getBoolean(this, "sp_is_vip", false)) {
                    showTempAlertActivity();
                } else {
                    showTempNotification(temperature);
                }

            } else {
                showTempNotification(temperature);
            }
            // "fdat" is stored after either branch, so notifications raise it too.
            ConfigPrefs.setAppInt("fdat", fdat);
            return true;
        } else {
            // After the first day the limit is checked against "isActiveUser"; the return value is
            // not used by showOverheatNotifications.
            if (ConfigPrefs.getAppInt("isActiveUser", 0) <= MainApplication.tempAlertLimit) {
                if (!ConfigPrefs.getBoolean(this, "sp_is_vip", false)) {
                    showTempAlertActivity();
                } else {
                    showTempNotification(temperature);
                }

                return true;
            } else {
                showTempNotification(temperature);

                return true;
            }

        }
    }

    /**
     * When "temp_pop_notice" is off nothing is shown and "on_38Tem" is left as it was, so the
     * check runs again on the next broadcast.
     */
    private void showTempAlertActivity() {
        if (RemoteConfig.isFlagEnabled("temp_pop_notice")) {
            final Intent tempIntent = new Intent(this, TempAlertActivity.class);
            tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (RemoteConfig.isFlagEnabled("temp_pop_show_full")) {
                RemoteConfig.preloadFullAd();
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("temp", "延迟打开机会");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(tempIntent);
                        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("temp", "延迟打开");
                    }
                }, RemoteConfig.getGcmNotificationDelay());
            } else {
                startActivity(tempIntent);
            }
            ConfigPrefs.setLong(MainApplication.instance, "on_38Tem", System.currentTimeMillis());
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("temp", "打开");
        }
    }

    /**
     * Request code 1 with the same SplashActivity target on every call, so FLAG_UPDATE_CURRENT
     * makes the status and temperature notifications share one PendingIntent carrying the latest
     * temperature.
     */
    private PendingIntent createContentIntent(int pendingIntentFlag, float temperature) {
        Intent intent = new Intent(MainApplication.instance, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isBrocast", true);
        intent.putExtra("temperature", temperature);
        return PendingIntent.getActivity(this, 1, intent, pendingIntentFlag);
    }

    /**
     * Notification 501, dismissed when tapped; "on_38Tem" is stamped before and after posting.
     */
    private void showTempNotification(float temperature) {
        ConfigPrefs.setLong(MainApplication.instance, "on_38Tem", System.currentTimeMillis());
        String ticker = this.getString(R.string.temper_is_to);
        String title = this.getString(R.string.tem_exe);
        String question = this.getString(R.string.click_optimize);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.noti_junk);
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("温度_38_通知栏", "弹出");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title)
                .setContentText(question)
                .setContentIntent(createContentIntent(PendingIntent.FLAG_UPDATE_CURRENT, temperature / 10))
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.notifity_38)
                .setLargeIcon(bitmap);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        }

        // Fixed id 501, so a new temperature notification replaces the previous one.
        notificationManager.notify(501, builder.build());
        ConfigPrefs.setLong(MainApplication.instance, "on_38Tem", System.currentTimeMillis());

    }

    private void updateModeText(Context context, int level, int scale) {
        // Mode values other than -1, -4 or above 0 leave modeName as it was.
        powerSaveText = modeFlag ? "On" : "Off";

        if (currentMode == -1) {
            modeName = context.getResources().getString(R.string.Super_Power_Saving_Mode);
        } else if (currentMode == -4) {
            modeName = context.getResources().getString(R.string.Sleep_Mode);
        } else if (currentMode > 0) {
            modeName = context.getResources().getString(R.string.Advanced_Customized_Mode);
        }
        // Same integer percent as batteryPercent, stored for the binder and used for the smart
        // power mode.
        batteryLevelPercent = level * 100 / scale;
        applyPowerModeForLevel(batteryLevelPercent);
    }

    /**
     * With smart power on, applies the lower mode below the threshold and the higher one
     * otherwise, e.g. threshold 20: 19 gives lower, 20 gives higher.
     */
    private void applyPowerModeForLevel(int batteryLevel) {
        if (AppSettings.getSmartPowerEnable(this)) {
            PowerModeHelper.applyPowerMode(this, batteryLevel < AppSettings.getSmartPower(this)
                    ? ModeDatabase.getInstance(this).findModeById(AppSettings.getSmartPowerLowerModeId(this))
                    : ModeDatabase.getInstance(this).findModeById(AppSettings.getSmartPowerHigherModeId(this)), false, false);
        }
    }

    /**
     * Hands out batteryStub, through which a bound client reads the level and clears the alerts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return batteryStub;
    }

    /**
     * Caches mode settings and the notification manager and publishes instance; receivers are
     * registered later, from onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        currentMode = AppSettings.getMode(BatteryService.this);
        modeFlag = AppSettings.getModeFlag(BatteryService.this);
        startFlag = AppSettings.getStartFlag(BatteryService.this);
        Log.d("BATTERY_STAT", "battery service onCreate");
        serviceRunning = true;
        instance = this;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.e("--------", "------->>>>BatteryService");

        // Starts the RemoteConfig fetch whose flags gate most of the popups.
        RemoteConfigManager.scheduleFetch();
    }

    /**
     * ACTION_BATTERY_CHANGED and ACTION_SCREEN_ON are delivered only to receivers registered in
     * code, so both go on one runtime filter here.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered once at a time, so a second start does not double each broadcast; it still
        // gets the sticky battery state again, which shows the notification at once.
        if (packageReceiver != null)
            unregisterReceiver(batteryReceiver);
        registerReceiver(batteryReceiver, filter);
        if (packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver();
            // PackageChangeReceiver is created and registered once per service instance; its
            // non-null value marks that registration has happened.
            registerReceiver(packageReceiver, PackageChangeReceiver.getFilter());
        }
    }

    /**
     * batteryReceiver is a non-null field, so it is always unregistered; the button and package
     * receivers only if they were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
        if (buttonReceiver != null)
            unregisterReceiver(buttonReceiver);
        if (packageReceiver != null)
            unregisterReceiver(packageReceiver);
        serviceRunning = false;
        // Removes notifications 500, 501 and 503 before the restart below.
        cancelNotifications();

        // restart the service right after it is destroyed
        Intent intent = new Intent(this, BatteryService.class);
        startService(intent);

    }

    /**
     * The default Service.onStartCommand calls onStart. So each start first registers the
     * receivers (the first start only), then reloads the mode settings here.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        currentMode = AppSettings.getMode(BatteryService.this);
        modeFlag = AppSettings.getModeFlag(BatteryService.this);
    }

    /**
     * Percent from the latest battery broadcast, 0 before the first one.
     */
    private int getCurrentLevel() {
        return batteryLevelPercent;
    }

    /*
     * Cancel all notifications.
     */
    public void cancelNotifications() {
        if (notificationManager != null) {
            notificationManager.cancel(500);
            notificationManager.cancel(501);
            notificationManager.cancel(503);
        }
    }

    /**
     * Removes the status notification (id 500).
     */
    public void hideNotification() {
        // Uses the manager set in onCreate.
        notificationManager.cancel(500);
    }

    /**
     * Posts the status notification again: the start makes this service register its battery
     * receiver, and the sticky battery broadcast that follows posts it.
     */
    public void showNotification() {
        // Another start runs onStartCommand again, which registers the battery receiver anew.
        startService(new Intent(this, BatteryService.class));
    }

    /**
     * Uses the hidden "statusbar" service by reflection: collapse up to API 16, collapsePanels
     * after; failures are printed and ignored.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same conditions as showDailyReport plus a launcher in the foreground; it starts the report
     * from the application context.
     */
    private boolean showSafeReportOnDesktop() {
        boolean isOpen = ConfigPrefs.getBoolean(this, "mSpSafeReport", true);
        if (!isOpen) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "weather_24h", Long.valueOf(0))) <= 24 * 60 * 60 * 1000)
            return false;
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean clockTime = (hourOfDay == AdConfig.safeReportHour) || (hourOfDay == 22) || (hourOfDay == 23);
        if (!clockTime || !isHomeScreenForeground()) {
            return false;
        }

        // at least 5 hours since the last report
        boolean more_than_five = System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "h_more_than_five", Long.valueOf(0)) > 300 * 60 * 1000;
        if (!more_than_five) {
            return false;
        }
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("桌面状态弹出每日报告", "嗯好");

        Intent safeReportintent = new Intent(MainApplication.instance, SafetyReportActivity.class);
        safeReportintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(safeReportintent);
        ConfigPrefs.setLong(MainApplication.instance, "h_more_than_five", System.currentTimeMillis());
        return true;
    }

    /**
     * True only when the top activity of the most recent task belongs to a launcher package.
     */
    public boolean isHomeScreenForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        List<String> homeScreenPackageList = getHomeScreenPackages();
        // An empty launcher list or no running task reads as not on the home screen.
        if (homeScreenPackageList == null || homeScreenPackageList.size() <= 0 || runningTaskInfos.size() <= 0) {
            return false;
        }
        String topPackage = runningTaskInfos.get(0).topActivity.getPackageName();
        return homeScreenPackageList.contains(topPackage);
    }

    /**
     * Every package with an activity answering MAIN/HOME under MATCH_DEFAULT_ONLY, so more than
     * one launcher can be listed.
     */
    private List<String> getHomeScreenPackages() {
        List<String> homeScreenPackages = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            homeScreenPackages.add(info.activityInfo.packageName);
        }
        return homeScreenPackages;
    }

}
