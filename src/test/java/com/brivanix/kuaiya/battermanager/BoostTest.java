/*
 * Robolectric tests for the CPU cooler, the Optimize screen, the shortcut boost, the battery
 * ranking and the daily report. Each test installs fake apps and gives them running services with
 * chosen memory through the Processes shadow. It then drives activities and checks which packages
 * were killed, what text shows and which screens start. Time moves only when the main looper is
 * idled, so the helpers idle in steps and poll with Waits.until for work the app does on its own
 * threads. The static kill log and memory map are cleared in setUp.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.SafetyReportActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ChargeBoostActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.ShortCutActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.activity.gotoactivity.GotoOptimizeActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.brivanix.kuaiya.battermanager.service.CpuAccessibilityService;
import com.tools.doc.battery.R;

import app.battery.util.AdConfig;
import app.battery.util.ConfigPrefs;
import app.battery.util.ProcessInfoLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * CPU cooler, Optimize, the shortcut boost, the battery ranking and the daily safety report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.Processes.class)
public class BoostTest {

    /**
     * The platform's per-process memory, which Robolectric leaves out, and a log of every
     * killBackgroundProcesses call (Robolectric keeps only the last).
     */
    @Implements(ActivityManager.class)
    public static class Processes extends ShadowActivityManager {
        /**
         * Private dirty memory in KiB, keyed by pid; a pid missing from the map reports 0. Being
         * static, tests fill it without holding the shadow instance.
         */
        static final Map<Integer, Integer> privateDirtyKib = new HashMap<>();
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                Integer kib = privateDirtyKib.get(pids[i]);
                // Only otherPrivateDirty is set; every other field of each MemoryInfo stays zero.
                infos[i].otherPrivateDirty = kib == null ? 0 : kib;
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            // Logs first, then delegates, so Robolectric's own record of the last kill is still
            // kept.
            super.killBackgroundProcesses(packageName);
        }
    }

    private Application app;
    /**
     * The running-service list, grown by running(); every call hands the whole list to the shadow
     * again.
     */
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before initPrefs so that it opens this test's application's file rather than one
        // cached from an earlier test.
        resetPrefsCache();
        ConfigPrefs.initPrefs(app);
        Processes.privateDirtyKib.clear();
        Processes.killed.clear();
    }

    @After
    public void tearDown() throws Exception {
        resetPrefsCache();
    }

    /** Waits for the activity's loader thread to set its process list, the private field named. */
    private static void awaitLoaded(Object activity, String field) throws Exception {
        Field loaded = activity.getClass().getDeclaredField(field);
        loaded.setAccessible(true);
        // No action between polls: the list is set by the activity's own thread, not by the main
        // looper.
        assertTrue(Waits.until(() -> loaded.get(activity) != null, () -> { }));
    }

    /** ConfigPrefs keeps the first "config" file it opens; each test has an application of its own. */
    private static void resetPrefsCache() throws Exception {
        Field prefs = ConfigPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Butterknife ignores clicks until the main looper has run the previous one's re-enable. */
    private static void click(View view) {
        view.performClick();
        // idle(0) runs the tasks already due, including the re-enable, so the next click in the
        // same test is not dropped.
        idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Installs an app labelled after its last name part. */
    private void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The last name part is the label, so com.game.big shows as "big" in the row assertions.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** An installed app with a running service in a process of its own using mib MiB. */
    private void running(String packageName, int mib) {
        // Packages under com.android are installed as system apps, which is how com.android.chrome
        // becomes the system app in the tests.
        install(packageName, packageName.startsWith("com.android"));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // Pids start at 1000 and follow list order, so each service sits in its own process and
        // the memory map can tell them apart.
        service.pid = 1000 + services.size();
        service.process = packageName;
        service.service = new ComponentName(packageName, packageName + ".Sync");
        services.add(service);
        // Stored in KiB: 300 MiB becomes 307200.
        Processes.privateDirtyKib.put(service.pid, mib * 1024);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
    }

    private void battery(int level, int tenthsOfDegree) {
        // Sticky, so receivers registered later still read this state. The level is out of 100,
        // and the temperature is in tenths, so 395 is 39.5 degrees.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle(0);
    }

    /** Runs the main looper in 100 ms steps, with real time between, until the view shows (Waits' bound). */
    private static void awaitShown(Activity activity, int id) throws Exception {
        assertTrue(Waits.until(() -> shown(activity, id), () -> idle(100)));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void drainStarted() {
        // Consumes every queued start so the next nextStarted sees only what the following action
        // starts.
        while (nextStarted() != null) {
        }
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    // ---- 1. CPU cooler ----

    private ActivityController<CpuCoolingActivity> openCoolerFromMain() {
        // 39.5 degrees, the figure the cooler test expects to read back as "39.5".
        battery(50, 395);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Starts that MainActivity makes on launch are dropped, so the next start read is the
        // click's.
        drainStarted();
        click(main.findViewById(R.id.ll_am_cpu));
        Intent intent = nextStarted();
        assertStarted(CpuCoolingActivity.class, intent);
        return Robolectric.buildActivity(CpuCoolingActivity.class, intent).setup();
    }

    @Test
    public void coolerListsRunningAppsAndCoolsThemDown() throws Exception {
        // Sizes of 300, 120 and 40 MiB fix the order of the rows and of the kills, largest first.
        running("com.game.big", 300);
        running("com.chat.mid", 120);
        running("com.news.small", 40);
        CpuCoolingActivity cooler = openCoolerFromMain().get();
        awaitShown(cooler, R.id.ll_csl_pager2);
        ListView list = cooler.findViewById(R.id.lv_cdlp);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("big", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // The 300 MiB process is 314,572,800 bytes, shown as 315 MB in decimal units.
        assertEquals("315 MB", ((TextView) row.findViewById(R.id.battery_value)).getText().toString());
        assertEquals("39.5", text(cooler, R.id.tv_cdlp_progress2));
        assertEquals(app.getString(R.string.phone_fever), text(cooler, R.id.tv_cdlp_progress_des));
        // The total 460 MiB is 482,344,960 bytes, shown as 482 MB.
        assertEquals("482 MB", text(cooler, R.id.tv_cdlp2_datasize));

        // Accessibility is off: the dialog's cancel icon takes the plain kill, and the icons slide
        // on to the result page.
        click(cooler.findViewById(R.id.bt_cdlp_cooldown_cpu2));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_casd).performClick();
        assertTrue(shown(cooler, R.id.ll_csl_pager3));
        idle(0);
        // Every listed app is killed, in row order, largest first.
        assertEquals(List.of("com.game.big", "com.chat.mid", "com.news.small"), Processes.killed);
        awaitShown(cooler, R.id.ll_csl_pager4);
        // The result page shows a whole number from 3 to 6 rather than the measured 39.5.
        assertTrue(text(cooler, R.id.tv_cslp_pager4).matches("[3-6] ℃"));

        // Within five minutes the cooler skips the scan and shows the result with the real
        // temperature.
        CpuCoolingActivity again = openCoolerFromMain().get();
        awaitShown(again, R.id.ll_csl_pager4);
        // No adapter is set, since the scan and its list are skipped.
        assertNull(((ListView) again.findViewById(R.id.lv_cdlp)).getAdapter());
        assertEquals("39.5 ℃", text(again, R.id.tv_cslp_pager4));
        assertEquals(app.getString(R.string.your_phone_is_cooled_down), text(again, R.id.tv_cslp_des_pager4));
    }

    @Test
    public void coolerAccessibilityPathOpensEachUserAppsDetails() throws Exception {
        running("com.game.big", 300);
        // Installed as a system app, so the accessibility path must leave it out.
        running("com.android.chrome", 200);
        running("com.news.small", 40);
        ActivityController<CpuCoolingActivity> controller = openCoolerFromMain();
        CpuCoolingActivity cooler = controller.get();
        awaitShown(cooler, R.id.ll_csl_pager2);
        // The dialog's button sends the user to the accessibility settings.
        click(cooler.findViewById(R.id.bt_cdlp_cooldown_cpu2));
        drainStarted();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_casd));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

        // Back with the service turned on, the cooler opens the details of each app that is not
        // the system's, for the service to force-stop.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + CpuAccessibilityService.class.getName());
        // Pausing and resuming stands for the return from the settings screen; the cooler is
        // expected to act on resume.
        controller.pause().resume();
        List<String> opened = new ArrayList<>();
        // Consumes every start the resume made; each must be an app-details screen whose URI names
        // the package.
        for (Intent next; (next = nextStarted()) != null; ) {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            opened.add(next.getData().getSchemeSpecificPart());
        }
        // A set, because the order of the details screens is not checked.
        assertEquals(Set.of("com.game.big", "com.news.small"), new HashSet<>(opened));
        // This path relies on the service to stop the apps, so no plain kill is made.
        assertTrue(Processes.killed.isEmpty());
        awaitShown(cooler, R.id.ll_csl_pager4);
        idle(600);
        // The run stores a non-zero sp_cpu_used_time once the result page has shown.
        assertTrue(ConfigPrefs.getLong(app, "sp_cpu_used_time", 0L) > 0);
    }

    /** Leaving the cooler during its scan stops the two scan bars; frames run only as time is idled. */
    @Test
    public void coolerLeftDuringTheScanStopsTheScanBars() {
        // With the choreographer paused, animation frames advance only as the looper clock is
        // idled forward.
        ShadowChoreographer.setPaused(true);
        ConfigPrefs.setLong(app, "sp_cpu_used_time", System.currentTimeMillis());
        ActivityController<CpuCoolingActivity> controller = Robolectric.buildActivity(CpuCoolingActivity.class).setup();
        View top = controller.get().findViewById(R.id.view_scan_top);
        View bottom = controller.get().findViewById(R.id.view_scan_bottom);
        idle(2000);
        controller.pause().stop().destroy();
        // Destroyed mid-scan, then idled 1.5 s so any wind-down has passed before sampling starts.
        idle(1500);
        Set<Float> positions = new HashSet<>();
        // Samples the bars' separation every 100 ms for 3 s; a single distinct value means neither
        // bar still moves.
        for (int i = 0; i < 30; i++) {
            idle(100);
            positions.add(top.getTranslationY() - bottom.getTranslationY());
        }
        assertEquals(1, positions.size());
    }

    /** A process over 2 GiB is listed with its size, not dropped as an int overflow. */
    @Test
    public void processListKeepsMemoryAbove2GiB() {
        // 3 GiB is 3,145,728 KiB, which fits an int, but 3,221,225,472 bytes is above
        // Integer.MAX_VALUE (2,147,483,647).
        running("com.game.huge", 3 * 1024);
        running("com.chat.mid", 120);
        List<ProcessInfo> list = ProcessInfoLoader.getProcessList(app);
        assertEquals(2, list.size());
        assertEquals("com.game.huge", list.get(0).getPackName());
        // 3L << 30 equals 3,221,225,472 bytes, the size the list must report in full.
        assertEquals(3L << 30, list.get(0).getMemSize());
    }

    /** An app with a process or a service that runs counts as running. */
    @Test
    public void appWithARunningProcessOrServiceIsRunning() {
        running("com.chat.mid", 120);
        // com.game.big has only a process, com.chat.mid only a service, and com.news.small
        // neither.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.game.big", 2000, new String[]{"com.game.big"})));
        assertTrue(Utils.isAppRunning(app, "com.game.big"));
        assertTrue(Utils.isAppRunning(app, "com.chat.mid"));
        assertFalse(Utils.isAppRunning(app, "com.news.small"));
    }

    /** The charge report kills the list its own thread loaded. */
    @Test
    public void chargeBoostKillsTheLoadedApps() throws Exception {
        running("com.game.big", 300);
        running("com.chat.mid", 120);
        ChargeBoostActivity boost = Robolectric.buildActivity(ChargeBoostActivity.class).setup().get();
        // The list must be loaded before the 5 s animation ends, as on a phone.
        awaitLoaded(boost, "runningProcesses");
        // Runs the 5 s animation to its end, where the kills are made.
        idle(5000);
        assertEquals(List.of("com.game.big", "com.chat.mid"), Processes.killed);
    }

    // ---- 2. Optimize ----

    private OptimizeActivity openOptimizeFromLowBatteryNotification() {
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        // Battery at AdConfig.lessThirtyLevel and 30.0 degrees, which posts the low-battery
        // notification under id 18001.
        battery(AdConfig.lessThirtyLevel, 300);
        Notification low = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(18001);
        drainStarted();
        // Inflates the notification's RemoteViews into a throwaway parent and clicks the optimize
        // button, whose click is expected to start GotoOptimizeActivity.
        low.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_nblt_optimize).performClick();
        idle(0);
        Intent go = nextStarted();
        assertStarted(GotoOptimizeActivity.class, go);
        // GotoOptimizeActivity only forwards: building it starts OptimizeActivity.
        Robolectric.buildActivity(GotoOptimizeActivity.class, go).setup();
        Intent optimize = nextStarted();
        assertStarted(OptimizeActivity.class, optimize);
        return Robolectric.buildActivity(OptimizeActivity.class, optimize).setup().get();
    }

    /**
     * Every row's app is killed, not only the rows left when the grid is done; without h/m extras
     * the counters run to the time left that the battery notification computed (30 %: 12 h 7 min).
     */
    @Test
    public void optimizeFromLowBatteryKillsEveryRowAndCountsTheTimeLeft() throws Exception {
        Set<String> apps = new HashSet<>();
        // Twelve apps, 'a' to 'l', using 117 MiB ('a' = 97, so 20 + 97) up to 128 MiB ('l' = 108),
        // with no two alike.
        for (char c = 'a'; c < 'm'; c++) {
            running("com.app.n" + c, 20 + c);
            apps.add("com.app.n" + c);
        }
        OptimizeActivity optimize = openOptimizeFromLowBatteryNotification();
        awaitShown(optimize, R.id.ll_custom_dialog_optimize);
        assertEquals(apps, new HashSet<>(Processes.killed));
        assertEquals(12, Processes.killed.size());
        assertEquals("12", text(optimize, R.id.tv_ao_time_h1));
        assertEquals("7", text(optimize, R.id.tv_ao_time_m1));
        // The run's time is stored, which makes a run within five minutes skip the scan.
        assertTrue(ConfigPrefs.getLong(app, "op_scanTime", 0L) > 0);
        drainStarted();
        optimize.onBackPressed();
        // Back on this route opens the splash screen.
        assertStarted(SplashActivity.class, nextStarted());
    }

    @Test
    public void optimizeWithinFiveMinutesOfTheLastRunShowsTheResultWithoutScanning() throws Exception {
        running("com.game.big", 300);
        // The last run was one minute ago, inside the five-minute window, so nothing may be
        // scanned or killed.
        ConfigPrefs.setLong(app, "op_scanTime", System.currentTimeMillis() - 60000);
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class,
                new Intent(app, OptimizeActivity.class).putExtra("h", 20).putExtra("m", 12)).setup().get();
        awaitShown(optimize, R.id.ll_custom_dialog_optimize);
        assertTrue(Processes.killed.isEmpty());
        // The h and m extras, 20 and 12, show unchanged in the third pair of counters.
        assertEquals("20", text(optimize, R.id.tv_ao_time_h3));
        assertEquals("12", text(optimize, R.id.tv_ao_time_m3));
        drainStarted();
        optimize.onBackPressed();
        // Opened without the notification route, back leads to MainActivity instead of the splash
        // screen.
        assertStarted(MainActivity.class, nextStarted());
    }

    /** A first scan that finds no app using memory is done again until one does. */
    @Test
    public void optimizeScansAgainUntilAnAppUsesMemory() throws Exception {
        // 0 MiB, so the first scan finds no app using memory.
        running("com.game.big", 0);
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        awaitLoaded(optimize, "processes");
        // Only after the first list has loaded does the app get 300 MiB, so it is the rescan that
        // finds it and kills it.
        Processes.privateDirtyKib.put(services.get(0).pid, 300 * 1024);
        awaitShown(optimize, R.id.ll_custom_dialog_optimize);
        assertEquals(List.of("com.game.big"), Processes.killed);
    }

    // ---- 3. Shortcut boost ----

    private Intent homeScreenShortcut() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Returns the launch intent from the first install-shortcut broadcast the splash screen
        // sent, or null if it sent none.
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) {
                return b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        return null;
    }

    @Test
    public void shortcutKillsTheFourAppsUsingMostMemory() throws Exception {
        running("com.a.small", 10);
        running("com.a.big", 300);
        running("com.a.mid", 120);
        running("com.a.tiny", 5);
        running("com.a.large", 200);
        Intent shortcut = homeScreenShortcut();
        // The launcher starts the shortcut from outside the app, so the target activity must be
        // exported.
        assertTrue(app.getPackageManager().getActivityInfo(shortcut.getComponent(), 0).exported);
        ShortCutActivity boost = Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup().get();
        awaitShown(boost, R.id.ll_final_bottom);
        // The four largest die in size order, 300, 200, 120 and 10 MiB; the 5 MiB app is spared.
        assertEquals(List.of("com.a.big", "com.a.large", "com.a.mid", "com.a.small"), Processes.killed);
        // The %s of the tishi string is replaced by a pattern, so the number shown must be between
        // 15 and 19.
        assertTrue(text(boost, R.id.tv_fsc_des).matches(app.getString(R.string.tishi).replace("%s", "1[5-9]")));
    }

    @Test
    public void shortcutWithFewerThanFourAppsOrAgainWithinFiveMinutesKillsNone() throws Exception {
        running("com.a.big", 300);
        running("com.a.mid", 120);
        ShortCutActivity boost = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        // Only two apps run, fewer than four, so this first run kills none.
        awaitShown(boost, R.id.ll_final_bottom);
        // Four apps now run, but the second run comes within five minutes of the first.
        running("com.a.large", 200);
        running("com.a.small", 10);
        ShortCutActivity again = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        // The second run opens on the top page, and the bottom page shows within 1.6 s.
        assertTrue(shown(again, R.id.ll_final_top));
        idle(1600);
        assertTrue(shown(again, R.id.ll_final_bottom));
        assertTrue(Processes.killed.isEmpty());
    }

    /** With no other app's process visible the spinner ends in the final page, and back leaves. */
    @Test
    public void shortcutWithNoVisibleAppsReachesTheFinalPage() throws Exception {
        ShadowChoreographer.setPaused(true);
        // No services were set, so no other app's process is visible.
        ShortCutActivity boost = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        awaitShown(boost, R.id.ll_final_bottom);
        assertTrue(Processes.killed.isEmpty());
        boost.onBackPressed();
        assertTrue(boost.isFinishing());
    }

    // ---- 4. Battery ranking ----

    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows laid out as children are read; children without an app_name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.app_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static void awaitRows(RecyclerView list, int count) throws Exception {
        // The result of the wait is not used; the final assertEquals reports a wrong count. One
        // more 100 ms idle lets the rows be laid out before they are read.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, () -> idle(100));
        idle(100);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void rankingListsAppsByDrainHidesSystemAppsAndOpensDetails() throws Exception {
        install("com.game.big", false);
        install("com.chat.mid", false);
        install("com.android.chrome", true);
        // The running processes' CPU time: both are this JVM, so the first app gets half and the
        // three that share the second process a sixth each.
        int pid = (int) ProcessHandle.current().pid();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.game.big", pid, new String[]{"com.game.big"}),
                new ActivityManager.RunningAppProcessInfo("com.chat.mid", pid,
                        new String[]{"com.chat.mid", "com.android.chrome", app.getPackageName()})));
        // Clears the static shared list so the ranking is computed afresh from the processes
        // above.
        OverHeatUtils.batterySippers = null;
        battery(50, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        drainStarted();
        click(main.findViewById(R.id.ll_am_rank));
        Intent intent = nextStarted();
        assertStarted(RankListActivity.class, intent);
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        RecyclerView list = rank.findViewById(R.id.recyclerview);
        // Three rows: big, mid and chrome. The app's own package is not listed even though it
        // shares the second process.
        awaitRows(list, 3);
        List<String> names = rowNames(list);
        assertEquals("big", names.get(0));
        // mid and chrome get equal shares, so their order is not checked.
        assertEquals(Set.of("mid", "chrome"), new HashSet<>(names.subList(1, 3)));

        // ll_brl toggles hiding system apps, which drops chrome.
        click(rank.findViewById(R.id.ll_brl));
        awaitRows(list, 2);
        assertEquals(List.of("big", "mid"), rowNames(list));

        drainStarted();
        // The stop button of the top row opens that app's details screen.
        click(list.getChildAt(0).findViewById(R.id.stop_btn));
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.game.big", details.getDataString());
    }

    /** Hiding system apps filters a copy: the shared list keeps them and unchecking shows them again. */
    @Test
    public void rankingHidingSystemAppsLeavesTheSharedListWhole() throws Exception {
        install("com.chat.mid", false);
        install("com.android.chrome", true);
        int pid = (int) ProcessHandle.current().pid();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.chat.mid", pid,
                        new String[]{"com.chat.mid", "com.android.chrome"})));
        OverHeatUtils.batterySippers = null;
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.recyclerview);
        awaitRows(list, 2);
        // The shared list is set by the loader's thread, so the test polls for it without idling.
        assertTrue(Waits.until(() -> OverHeatUtils.batterySippers != null, () -> { }));
        List<?> shared = OverHeatUtils.batterySippers;
        int size = shared.size();
        click(rank.findViewById(R.id.ll_brl));
        awaitRows(list, 1);
        // The filter leaves the shared list at its old size; it still holds the system app.
        assertEquals(size, shared.size());
        // Clicking again turns the filter off, and both rows return.
        click(rank.findViewById(R.id.ll_brl));
        awaitRows(list, 2);
    }

    // ---- 5. Daily safety report ----

    /** As BatteryService starts it on screen-on. */
    private SafetyReportActivity openReport() {
        return Robolectric.buildActivity(SafetyReportActivity.class,
                new Intent(app, SafetyReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
    }

    private void assertButtons(Activity screen, int[] buttons, Class<?>... targets) {
        // Drains before each click and pairs buttons[i] with targets[i], so each click must start
        // exactly that screen first.
        for (int i = 0; i < buttons.length; i++) {
            drainStarted();
            click(screen.findViewById(buttons[i]));
            assertStarted(targets[i], nextStarted());
        }
    }

    @Test
    public void dailyReportScansThenAlternatesItsTwoPages() throws Exception {
        battery(50, 300);
        SafetyReportActivity report = openReport();
        // During the scan the bottom page is hidden, and back starts nothing.
        assertFalse(shown(report, R.id.ll_report_bottom));
        drainStarted();
        report.onBackPressed();
        assertNull(nextStarted());
        awaitShown(report, R.id.ll_report_bottom);
        // The first report: the battery page, always red.
        assertTrue(shown(report, R.id.ll_asrb_bottm_2));
        assertEquals(app.getString(R.string.draining_fast), text(report, R.id.tv_asrb1_2));
        idle(600);
        report.onBackPressed();
        // Back after the scan opens MainActivity.
        assertStarted(MainActivity.class, nextStarted());
        assertButtons(report, new int[]{R.id.bt_asrb2, R.id.cv_junkclean2, R.id.ll_am_tvc},
                OptimizeActivity.class, JunkCleanActivity.class, TVCActivity.class);

        // The next one: the score page with the apps that drain most.
        SafetyReportActivity next = openReport();
        awaitShown(next, R.id.ll_report_bottom);
        // The second report shows the score page, whose ranking list has its adapter set.
        assertTrue(shown(next, R.id.ll_asrb_bottm_1));
        assertNotNull(((RecyclerView) next.findViewById(R.id.rv_rls)).getAdapter());
        assertButtons(next, new int[]{R.id.bt_asrb1, R.id.cv_junkclean, R.id.view_sfl},
                OptimizeActivity.class, JunkCleanActivity.class, RankListActivity.class);
    }
}
