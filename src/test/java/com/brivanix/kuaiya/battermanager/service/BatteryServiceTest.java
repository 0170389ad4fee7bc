/*
 * Drives BatteryService under Robolectric with sticky battery broadcasts and screen-on broadcasts,
 * then reads what it did from the shadows: started activities, notifications by id, the vibrator.
 * Much of what the service reads is static and outlives a test: ConfigPrefs, MainApplication's
 * caps, RemoteConfigManager values, the default time zone and AdManager's loaded slots, so setUp
 * and tearDown reset each one. Every helper that broadcasts or clicks idles the main looper before
 * reading, because receivers and posted work run there. The shadows' started-activity and
 * started-service queues are consumed as they are read, so each assertion takes the next entry in
 * order.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.Waits;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.SafetyReportActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeBoostActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeFullAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.JunkClearAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.MemoryAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.NoUserAntiAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.TempAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.TwoNoScanAlertActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.UnlockSpeedActivity;
import com.brivanix.kuaiya.battermanager.activity.anti.AntivirusActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.ChargePromptActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.activity.gotoactivity.GotoOptimizeActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.tools.doc.battery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AppSettings;
import app.battery.util.ConfigPrefs;
import app.battery.util.IBatteryService;
import app.battery.util.PowerModeHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.RemoteConfigManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BatteryService as the app's start runs it, driven by the battery and screen broadcasts the
 * platform sends; the counts config and the push messages that reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    /**
     * Values for the battery status extra; battery() also derives the plugged extra from them.
     */
    private static final int DIS = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int CHG = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int FULL = BatteryManager.BATTERY_STATUS_FULL;
    /**
     * Milliseconds per minute and per day, used to back-date prefs and in localTime.
     */
    private static final long MIN = 60 * 1000L;
    private static final long DAY = 24 * 60 * MIN;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The default zone before the test ran; localTime changes it and tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Snapshot of the five static popup caps, taken when JUnit builds this test's instance and
     * restored in tearDown, since several tests overwrite them.
     */
    private final int[] caps = {MainApplication.gcmAlertDailyLimit, MainApplication.chargeAlertDailyLimit,
            MainApplication.memoryAlertLimit, MainApplication.unlockSpeedDailyLimit, MainApplication.tempAlertLimit};
    /**
     * Keys written through remote(), so tearDown clears exactly those.
     */
    private final List<String> remoteKeys = new ArrayList<>();
    private Application app;
    private NotificationManager notifications;
    private ServiceController<BatteryService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ConfigPrefs keeps the "config" file it opened first, and some callers hand it the first
        // test's context (FacebookSdk keeps it); each test has an application of its own.
        Field prefs = ConfigPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Nulling the static field makes the initPrefs that follows open the file with this test's
        // application.
        prefs.set(null, null);
        ConfigPrefs.initPrefs(app);
        // These static charge flags would otherwise carry one test's charging state into the next.
        BatteryService.wasCharging = BatteryService.pendingStop = false;
        notifications = app.getSystemService(NotificationManager.class);
        // Memory is set free before the service starts, so it sees no memory pressure unless a
        // test calls memoryFull(true).
        memoryFull(false);
        // The start MainApplication.onCreate sent.
        service = Robolectric.buildService(BatteryService.class, started(BatteryService.class)).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // Each key a test set goes back to null, then scheduleFetch is called, as remote() does
        // after setting values.
        for (String key : remoteKeys) {
            RemoteConfigManager.setValue(key, null);
        }
        RemoteConfigManager.scheduleFetch();
        // Restores the caps in the same order the caps array was filled.
        MainApplication.gcmAlertDailyLimit = caps[0];
        MainApplication.chargeAlertDailyLimit = caps[1];
        MainApplication.memoryAlertLimit = caps[2];
        MainApplication.unlockSpeedDailyLimit = caps[3];
        MainApplication.tempAlertLimit = caps[4];
        TimeZone.setDefault(zone);
        // Removes the full-ad slot so an ad made ready here does not reach the next test.
        fullAdReady(false);
    }

    @Test
    public void statusNotificationShowsTimeLeftAndOpensOptimizeOrSplash() {
        // Level 50 of scale 100, 365 tenths of a degree (36.5 ℃), discharging; the status
        // notification is read back under id 500.
        battery(50, 365, DIS);
        Notification status = shadowOf(notifications).getNotification(500);
        // The RemoteViews are inflated into a throwaway parent so their text views can be read.
        View view = status.contentView.apply(app, new FrameLayout(app));
        // 50 % of 40 h at 99 %: 72727 s, 20 h 12 min.
        assertEquals("20:12 36.5℃ 50%", text(view, R.id.tv_it_time_h1) + ":" + text(view, R.id.tv_it_time_m1)
                + " " + text(view, R.id.tv_it_temperature) + " " + text(view, R.id.tv_it_charge));
        // Each area of the notification has its own intent: the right area opens OptimizeActivity,
        // while the left area and the notification body open SplashActivity.
        assertStarted(OptimizeActivity.class, click(status, R.id.ll_it_antivirus_right));
        assertStarted(SplashActivity.class, click(status, R.id.ll_notification_left));
        assertStarted(SplashActivity.class, shadowOf(status.contentIntent).getSavedIntent());
    }

    @Test
    public void lowBatteryNotificationOpensOptimize() {
        // At exactly AdConfig.lessThirtyLevel, notification 18001 is posted, and its optimize
        // button first opens GotoOptimizeActivity.
        battery(AdConfig.lessThirtyLevel, 300, DIS);
        Intent go = click(shadowOf(notifications).getNotification(18001), R.id.tv_nblt_optimize);
        assertStarted(GotoOptimizeActivity.class, go);
        // Opening that activity starts OptimizeActivity with isOptimizeq true and cancels
        // notification 18001.
        Intent optimize = shadowOf(open(go)).getNextStartedActivity();
        assertStarted(OptimizeActivity.class, optimize);
        assertTrue(optimize.getBooleanExtra("isOptimizeq", false));
        assertNull(shadowOf(notifications).getNotification(18001));
    }

    @Test
    public void overheatOpensTempAlertWithinItsCapsElseNotificationToCpuCooler() {
        // With temp_pop_notice at 1, a reading of 400 tenths (40.0 ℃) starts TempAlertActivity.
        remote("temp_pop_notice", "1");
        battery(50, 400, DIS);
        assertStarted(TempAlertActivity.class, shadowOf(app).getNextStartedActivity());
        // With fdat at tempAlertLimit and on_38Tem back at 0, the next overheat starts no
        // activity. It posts notification 501 instead, whose intent leads through the splash to
        // CpuCoolingActivity.
        ConfigPrefs.setAppInt("fdat", MainApplication.tempAlertLimit);
        ConfigPrefs.setLong(app, "on_38Tem", 0L);
        battery(50, 400, DIS);
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification hot = shadowOf(notifications).getNotification(501);
        assertStarted(CpuCoolingActivity.class, throughSplash(shadowOf(hot.contentIntent).getSavedIntent()));
    }

    @Test
    public void fullChargeVibratesAndShowsTheHoursItGives() throws Exception {
        battery(100, 300, FULL);
        battery(100, 300, FULL);
        assertEquals(1000, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        Intent full = shadowOf(app).getNextStartedActivity();
        assertStarted(ChargeFullAlertActivity.class, full);
        // internetHours is filled off the test thread; the empty step just waits in real time
        // within the shared bound.
        Waits.until(() -> PowerModeHelper.internetHours != null, () -> { });
        Activity alert = open(full);
        // The alert's posted work gets 5 s of looper time before its three hour labels are
        // compared with PowerModeHelper's values.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(PowerModeHelper.standbyHours + " h " + PowerModeHelper.talkHours + " h " + PowerModeHelper.internetHours + " h",
                text(alert, R.id.tv_aafc_standby) + " " + text(alert, R.id.tv_phone) + " " + text(alert, R.id.tv_aafc_network));
    }

    @Test
    public void screenOnShowsTheFirstAlertThatMatches() {
        // All four popup kinds are on, memory is full, and the local clock reads 22:30 while
        // charging. Each screen-on then starts the next popup in the chain: SafetyReport,
        // ChargeBoost, UnlockSpeed, then, once unlock speed is off, Memory and JunkClear, and
        // finally nothing.
        remote("charge_pop_notice", "1", "unlock_speed_pop_notice", "1", "mem_over_pop_notice", "1", "junk_clean_pop_notice", "1");
        memoryFull(true);
        localTime(22);
        battery(50, 300, CHG);
        assertStarted(SafetyReportActivity.class, screenOn());
        assertStarted(ChargeBoostActivity.class, screenOn());
        assertStarted(UnlockSpeedActivity.class, screenOn());
        remote("unlock_speed_pop_notice", "0");
        assertStarted(MemoryAlertActivity.class, screenOn());
        assertStarted(JunkClearAlertActivity.class, screenOn());
        assertNull(screenOn());
    }

    @Test
    public void aSecondStartOrAChargeAlertLeftOffStillShowsOnePopupPerScreenOn() {
        remote("unlock_speed_pop_notice", "1");
        localTime(22);
        battery(50, 300, DIS);
        // After a second start command, one screen-on still starts exactly one activity, as the
        // empty queue right after shows.
        service.startCommand(0, 2);
        assertStarted(SafetyReportActivity.class, screenOn());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Charging while the charge alert is off: the next popup in the chain shows.
        battery(50, 300, CHG);
        assertStarted(UnlockSpeedActivity.class, screenOn());
    }

    @Test
    public void scanRemindersFollowTheFirstRunAndTheLastScan() {
        // With the clock at 12:30, tdnsa set one day back starts nothing. Two days and a minute
        // back starts NoUserAntiAlertActivity once, and the next screen-on starts nothing.
        long now = System.currentTimeMillis();
        localTime(12);
        ConfigPrefs.setAppLong("tdnsa", now - DAY);
        assertNull(screenOn());
        ConfigPrefs.setAppLong("tdnsa", now - 2 * DAY - MIN);
        Intent noScanYet = screenOn();
        assertStarted(NoUserAntiAlertActivity.class, noScanYet);
        assertNull(screenOn());

        // The second reminder follows last_clean_time_long in the antivirus_shared prefs, with
        // isTwoday reset to 0. One day back starts nothing; two days and a minute back starts
        // TwoNoScanAlertActivity flagged isTwoDayNoScan.
        app.getSharedPreferences("antivirus_shared", Context.MODE_PRIVATE).edit().putLong("last_clean_time_long", now - DAY).commit();
        ConfigPrefs.setAppInt("isTwoday", 0);
        battery(50, 300, DIS);
        assertNull(screenOn());
        app.getSharedPreferences("antivirus_shared", Context.MODE_PRIVATE).edit().putLong("last_clean_time_long", now - 2 * DAY - MIN).commit();
        Intent noScanLately = screenOn();
        assertStarted(TwoNoScanAlertActivity.class, noScanLately);
        assertTrue(noScanLately.getBooleanExtra("isTwoDayNoScan", false));
        // The bt_clean button of each reminder leads to AntivirusActivity.
        for (Intent reminder : Arrays.asList(noScanYet, noScanLately)) {
            Activity alert = open(reminder);
            alert.findViewById(R.id.bt_clean).performClick();
            assertStarted(AntivirusActivity.class, shadowOf(alert).getNextStartedActivity());
        }
    }

    @Test
    public void countsConfigFromTheServerSetsThePopupCaps() throws Exception {
        // An empty known_md5.txt and json_gcm.json sit in the folder handed to LookupServer. The
        // JSON's five numbers, 4 to 8, land in the five caps in the order written.
        folder.newFile("known_md5.txt");
        try (FileWriter json = new FileWriter(new File(folder.getRoot(), "json_gcm.json"))) {
            json.write("{\"appLaunchCount\":4,\"defaultTab\":5,\"defaultSortOrder\":6,\"defaultChartType\":7,\"defaultLayoutMode\":8}");
        }
        // LookupServer is in the default package: reached by reflection.
        HttpServer server = (HttpServer) Class.forName("LookupServer").getMethod("start", int.class, File.class)
                .invoke(null, 0, folder.getRoot());
        // The server is stopped in finally, even when the wait throws.
        try {
            // The fetch URL goes into the raw config prefs, built from the host and port the
            // server reports it bound.
            app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("count_config_url",
                    "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/battery6/json_gcm.json").commit();
            // Setting up MainActivity starts the fetch. The main looper is then idled every 10 ms
            // until the last cap, tempAlertLimit, reads 8.
            Robolectric.buildActivity(MainActivity.class).setup();
            Waits.until(() -> MainApplication.tempAlertLimit == 8, ShadowLooper::idleMainLooper);
        } finally {
            server.stop(0);
        }
        assertArrayEquals(new int[]{4, 5, 6, 7, 8}, new int[]{MainApplication.gcmAlertDailyLimit, MainApplication.chargeAlertDailyLimit,
                MainApplication.memoryAlertLimit, MainApplication.unlockSpeedDailyLimit, MainApplication.tempAlertLimit});
    }

    @Test
    public void pushMessagesStartTheServiceAndTheirScreens() throws Exception {
        // The push service is built, and onMessageReceived is called on it directly with one
        // message per topic.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage("/topics/battery_gcm_show_full_ad"));
        // started() consumes the service queue, so BatteryService must be queued before
        // CommonService for both lookups to succeed.
        assertNotNull(started(BatteryService.class));
        Intent common = started(CommonService.class);
        // With a start clock of 0, a daily cap of 1 and a full ad ready, running the queued
        // CommonService intent starts ChargeFullAlertActivity with ShowFullGcm.
        remote("gcm_full_start_clock", "0");
        MainApplication.gcmAlertDailyLimit = 1;
        fullAdReady(true);
        Intent full = runCommonService(common);
        assertStarted(ChargeFullAlertActivity.class, full);
        assertTrue(full.hasExtra("ShowFullGcm"));

        // todayUsage also starts BatteryService and posts notification 5461, whose intent leads
        // through the splash to RankListActivity.
        push.onMessageReceived(new RemoteMessage("/topics/todayUsage"));
        assertNotNull(started(BatteryService.class));
        Notification usage = shadowOf(notifications).getNotification(5461);
        assertStarted(RankListActivity.class, throughSplash(shadowOf(usage.contentIntent).getSavedIntent()));

        // A token refresh subscribes the four topics; they are checked as a subset of
        // FirebaseMessaging's list.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH))
                .create().startCommand(0, 1);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics()
                .containsAll(Arrays.asList("wake", "battery4", "todayUsage", "battery_gcm_show_full_ad")));
    }

    @Test
    public void chargeStartAsksOnceThenOpensTheApp() {
        // A change from discharging to charging starts ChargePromptActivity, and its neable_btn
        // turns start-on-charging on.
        battery(50, 300, DIS);
        battery(50, 300, DIS);
        battery(50, 300, CHG);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertStarted(ChargePromptActivity.class, ask);
        open(ask).findViewById(R.id.neable_btn).performClick();
        assertTrue(AppSettings.getStartAppOnCharging(app));
        // Once that setting is on, the next plug-in opens SplashActivity, and a level change while
        // still charging opens nothing.
        battery(50, 300, DIS);
        battery(50, 300, CHG);
        assertStarted(SplashActivity.class, shadowOf(app).getNextStartedActivity());
        battery(51, 300, CHG);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void boundClientReadsTheLevelAndClearsTheNotifications() {
        battery(42, 300, DIS);
        // The binder from onBind is cast to IBatteryService. getBatteryLevel gives the last
        // broadcast level, 42, and optimize cancels status notification 500.
        IBatteryService bound = (IBatteryService) service.get().onBind(new Intent(app, BatteryService.class));
        assertEquals(42, bound.getBatteryLevel());
        bound.optimize();
        assertNull(shadowOf(notifications).getNotification(500));
    }

    @Test
    public void lowBatteryAndOverheatStartAtTheirThresholds() {
        remote("temp_pop_notice", "1");
        // Each reading is one step short of its threshold: the level is one above lessThirtyLevel,
        // and the temperature one tenth below overheatTemp, which the broadcast carries in tenths,
        // hence the factor of 10.
        battery(AdConfig.lessThirtyLevel + 1, AdConfig.overheatTemp * 10 - 1, DIS);
        assertNull(shadowOf(notifications).getNotification(18001));
        assertNull(shadowOf(app).getNextStartedActivity());
        battery(AdConfig.lessThirtyLevel, AdConfig.overheatTemp * 10, DIS);
        assertNotNull(shadowOf(notifications).getNotification(18001));
        assertStarted(TempAlertActivity.class, shadowOf(app).getNextStartedActivity());
        // Once per drop: again only after the level has risen above the threshold.
        notifications.cancel(18001);
        // Cancelling first makes any repost visible; a further drop to lessThirtyLevel - 1 posts
        // nothing.
        battery(AdConfig.lessThirtyLevel - 1, 300, DIS);
        assertNull(shadowOf(notifications).getNotification(18001));
        battery(AdConfig.lessThirtyLevel + 1, 300, DIS);
        battery(AdConfig.lessThirtyLevel, 300, DIS);
        assertNotNull(shadowOf(notifications).getNotification(18001));
    }

    @Test
    public void tempAndMemoryAlertsKeepTheirCapsThenNotify() {
        remote("temp_pop_notice", "1", "mem_over_pop_notice", "1");
        // Two overheats in a row give one popup, and clearing on_38Tem lets the next one show.
        // After the second popup, a cleared on_38Tem gives notification 501 instead.
        battery(50, 400, DIS);
        battery(50, 400, DIS);
        assertStarted(TempAlertActivity.class, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        ConfigPrefs.setLong(app, "on_38Tem", 0L);
        battery(50, 400, DIS);
        assertStarted(TempAlertActivity.class, shadowOf(app).getNextStartedActivity());
        ConfigPrefs.setLong(app, "on_38Tem", 0L);
        battery(50, 400, DIS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(shadowOf(notifications).getNotification(501));

        memoryFull(true);
        localTime(12);
        // Each memory popup needs the last dialog time reset to 0. memoryAlertLimit popups appear,
        // the next screen-on gives none, and the ll_over_memory_70 area of notification 503 opens
        // OptimizeActivity.
        for (int i = 0; i < MainApplication.memoryAlertLimit; i++) {
            AppSettings.setLastDialogMemoryTime(app, 0);
            assertStarted(MemoryAlertActivity.class, screenOn());
        }
        AppSettings.setLastDialogMemoryTime(app, 0);
        assertNull(screenOn());
        assertStarted(OptimizeActivity.class, click(shadowOf(notifications).getNotification(503), R.id.ll_over_memory_70));
    }

    @Test
    public void chargeReportAlternatesTellsWhenChargingEndsAndKeepsItsDailyCap() {
        remote("charge_pop_notice", "1");
        // With mSpSafeReport false, the first charging screen-on gives ChargeBoostActivity. The
        // cap of 3 is then spent by ChargeBoost, ChargeAlert and ChargeFullAlert, so the last try
        // starts nothing.
        ConfigPrefs.setBoolean(app, "mSpSafeReport", false);
        MainApplication.chargeAlertDailyLimit = 3;
        localTime(23);
        battery(50, 300, CHG);
        assertStarted(ChargeBoostActivity.class, screenOn());
        assertNull(screenOn());
        // Setting goto_charge_activity 6 minutes back lets the next popup show; without it, the
        // second screen-on gave nothing.
        ConfigPrefs.setAppLong("goto_charge_activity", System.currentTimeMillis() - 6 * MIN);
        Intent report = screenOn();
        assertStarted(ChargeAlertActivity.class, report);
        // Begun at 23:30 at 50 %: 7272 s, 2 h 1 min, to full.
        assertEquals("23:30 - 01:31", report.getStringExtra("beginTime"));
        // The report's ll_aac_all area opens SplashActivity.
        assertStarted(SplashActivity.class, click(open(report), R.id.ll_aac_all));
        battery(100, 300, FULL);
        ConfigPrefs.setAppLong("goto_charge_activity", System.currentTimeMillis() - 6 * MIN);
        assertStarted(ChargeFullAlertActivity.class, screenOn());
        ConfigPrefs.setAppLong("goto_charge_activity", System.currentTimeMillis() - 6 * MIN);
        assertNull(screenOn());
    }

    @Test
    public void alertButtonsLeadWhereTheirCodeSays() {
        // Each row gives the alert to open, its button, and the activities the click starts, in
        // start order.
        assertButton(TempAlertActivity.class, R.id.bt_clean, CpuCoolingActivity.class);
        assertButton(MemoryAlertActivity.class, R.id.bt_clean, OptimizeActivity.class);
        assertButton(JunkClearAlertActivity.class, R.id.bt_clean, JunkCleanActivity.class);
        assertButton(ChargeFullAlertActivity.class, R.id.bt_aabc_batterycenter, TVCActivity.class);
        assertButton(ChargeBoostActivity.class, R.id.ll_aabc_boost, MainActivity.class, MemoryAlertActivity.class);
        assertButton(ChargeBoostActivity.class, R.id.ll_aabc_cpu, MainActivity.class, CpuCoolingActivity.class);
        assertButton(UnlockSpeedActivity.class, R.id.rl_aus_top, MainActivity.class);
    }

    @Test
    public void pushAdWaitsForItsStartHourAndDailyCount() throws Exception {
        // With the clock at 12:30 and a start clock of 13, nothing starts. At 12 the ad shows, and
        // once it has been opened, the daily cap of 1 leaves the third run with nothing.
        MainApplication.gcmAlertDailyLimit = 1;
        fullAdReady(true);
        localTime(12);
        // The charge alert's gap in minutes is no hour: only the push ad's start hour gates it.
        remote("gcm_full_start_clock", "13", "charge_alert_sep_time", "0", "full_ad_diff", "0");
        assertNull(runCommonService(new Intent(app, CommonService.class)));
        remote("gcm_full_start_clock", "12");
        Intent full = runCommonService(new Intent(app, CommonService.class));
        assertStarted(ChargeFullAlertActivity.class, full);
        open(full);
        assertNull(runCommonService(new Intent(app, CommonService.class)));
    }

    /**
     * Drains the started-service queue up to the first intent for serviceClass, dropping intents
     * with no component or for other services; returns null when none is left.
     */
    private Intent started(Class<?> serviceClass) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null
                || !serviceClass.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    private void battery(int level, int tenthsOfDegree, int status) {
        // The broadcast is sticky, so receivers registered later still get the last state. Scale
        // 100 makes level a percentage, voltage stays at 4100, and only discharging reports
        // unplugged; anything else reports AC.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, status == DIS ? 0 : BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Receivers run on the main looper, so it is idled before the caller reads results.
        ShadowLooper.idleMainLooper();
    }

    private Intent screenOn() {
        // Returns the next started activity, or null when the screen-on started none.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException after
     * the earlier pairs are set.
     */
    private void remote(String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            RemoteConfigManager.setValue(keyValues[i], keyValues[i + 1]);
            remoteKeys.add(keyValues[i]);
        }
        RemoteConfigManager.scheduleFetch();
    }

    /** All memory in use, or none. */
    private void memoryFull(boolean full) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = full ? 0 : Long.MAX_VALUE / 2;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** Moves the default time zone so that the local time is now hour:30. */
    private static void localTime(int hour) {
        // Offset in minutes from UTC: the target minute of day minus the UTC minute of day (epoch
        // millis count from UTC midnight), wrapped into 0..1439. For hour 22 at 10:00 UTC: 1350 -
        // 600 = 750.
        int offset = (int) (((hour * 60 + 30 - System.currentTimeMillis() / MIN % 1440) % 1440 + 1440) % 1440);
        // Folded into -720..719 so the zone stays between GMT-12:00 and GMT+11:59; 750 becomes
        // -690, GMT-11:30, which puts local time at 22:30 of the previous day.
        offset = offset >= 720 ? offset - 1440 : offset;
        // Builds zone IDs such as GMT-11:30 or GMT+02:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** Plays the ad network that delivers a full-screen ad; this build links none. */
    @SuppressWarnings("unchecked")
    private static void fullAdReady(boolean ready) throws Exception {
        // Reaches AdManager's private loadedSlots set by reflection and changes it in place.
        Field slots = AdManager.class.getDeclaredField("loadedSlots");
        slots.setAccessible(true);
        Set<Integer> loaded = (Set<Integer>) slots.get(AdManager.getInstance(null));
        if (ready) {
            loaded.add(AdManager.FULL_AD_SLOT);
        } else {
            loaded.remove(AdManager.FULL_AD_SLOT);
        }
    }

    private Intent runCommonService(Intent intent) {
        // onHandleIntent runs directly on the test thread. The looper is then idled for the remote
        // gcm notification delay, so any start posted with that delay has run.
        Robolectric.buildService(CommonService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper(RemoteConfig.getGcmNotificationDelay(), TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent click(Notification notification, int viewId) {
        // The RemoteViews are inflated and clicked, and the looper is idled before the app's
        // started queue is read.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Reads the activity's own started queue, not the application's.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // Needs an explicit component; an unknown class name fails the test with an
            // AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens SplashActivity with the intent, follows it to MainActivity and returns what that opens. */
    private static Intent throughSplash(Intent intent) {
        Activity splash = open(intent);
        Intent main = null;
        // Polls up to 100 times at 100 ms of looper time, 10 s in all, for the splash to start
        // MainActivity; then opens it and returns what it starts.
        for (int i = 0; i < 100 && main == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertStarted(MainActivity.class, main);
        return shadowOf(open(main)).getNextStartedActivity();
    }

    /**
     * Opens the alert, clicks the button, and checks targets, which are given in the order the
     * click starts them.
     */
    private void assertButton(Class<? extends Activity> alert, int button, Class<?>... targets) {
        Activity activity = open(new Intent(app, alert));
        activity.findViewById(button).performClick();
        // The shadow hands back the latest start first.
        for (int i = targets.length - 1; i >= 0; i--) {
            assertStarted(targets[i], shadowOf(activity).getNextStartedActivity());
        }
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        // A null intent compares as null, so a missing start fails with the expected class name
        // shown.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
