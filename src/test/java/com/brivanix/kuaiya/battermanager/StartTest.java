/*
 * Tests the app's start path under Robolectric. That covers what MainApplication.onCreate sets up
 * and the device-data loader it starts. It also covers SplashActivity's first-run, VIP and
 * update-prompt choices, and notification taps that go through Splash to MainActivity. Static
 * state outlives each test's application: the ConfigPrefs file, remote-config values and the
 * billing stub's paid flag. setUp and tearDown reset these so tests can run in any order.
 * nextStarted and splashHandsOn are the common way to see which activity a screen opens.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.android.vending.billing.BillingServiceStub;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.brivanix.kuaiya.battermanager.service.MyFirebaseMessagingService;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tools.doc.battery.R;

import app.battery.util.AdManager;
import app.battery.util.AppSettings;
import app.battery.util.ConfigPrefs;
import app.battery.util.CrashReporter;
import app.battery.util.RemoteConfigManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** ConfigPrefs keeps the first "config" file it opens; each test has an application of its own. */
    @Before
    public void setUp() throws Exception {
        // Looked up by name, so renaming that field makes every test fail here with
        // NoSuchFieldException.
        Field prefs = ConfigPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // The null receiver works because the field is static; clearing it stops one test's file
        // from being carried into the next application.
        prefs.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Empties the values updatePromptRules sets; as in that test, setValue only counts once
        // scheduleFetch follows.
        RemoteConfigManager.setValue("app_version_name", "");
        RemoteConfigManager.setValue("show_install_activity", "");
        RemoteConfigManager.scheduleFetch();
        // Undoes vipFollowsTheStore, so the next splash run sees no purchase.
        BillingServiceStub.setPaid(false);
        // Clears ConfigPrefs after the test too, not only before the next one.
        setUp();
    }

    /** Runs the main looper until the activity starts another one (null after 10 s). */
    private static Intent nextStarted(Activity activity) {
        Intent next = null;
        // 100 idles of 100 ms bound the wait at 10 s of looper time. Each getNextStartedActivity
        // call takes the intent off the shadow's queue, so a later call sees only newer starts.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static Intent splashHandsOn(Intent intent) {
        // setup() runs the create, start and resume steps, so Splash's own timing starts from a
        // visible screen.
        return nextStarted(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    /** Waits (Waits' bound) for the start's device-data loader to clear the first-launch flag. */
    private static void awaitDeviceData(Context app) throws Exception {
        // The step idles the main looper between checks, so work the loader posts back to the main
        // thread can run.
        Waits.until(() -> !AppSettings.getDeviceDataFlag(app), ShadowLooper::idleMainLooper);
    }

    private static JsonObject details(Context app) {
        // The saved details are a JSON object string; getAsJsonObject throws if what is saved is
        // not an object.
        return JsonParser.parseString(AppSettings.getBatteryDetails(app)).getAsJsonObject();
    }

    @Test
    public void launcherReachesMain() {
        // A null intent lets Robolectric supply a default one, as a launcher start with no extras.
        assertEquals(MainActivity.class.getName(), splashHandsOn(null).getComponent().getClassName());
    }

    // ---- MainApplication.onCreate, as Robolectric ran it from the manifest ----

    @Test
    public void appStartSetsUpEachPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startsWith also accepts nested or anonymous classes of CrashReporter, whose names carry
        // a $ suffix.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(CrashReporter.class.getName()));
        assertTrue(FacebookSdk.isInitialized());
        // Screen width in dp is pixels divided by density; for example, 320 px at density 1 gives
        // 320, so sizeRules[0] must be 300.
        int widthDp = (int) (app.getResources().getDisplayMetrics().widthPixels / app.getResources().getDisplayMetrics().density);
        assertEquals(widthDp - 20, AdManager.sizeRules[0]);
        assertEquals(-1, AdManager.sizeRules[3]);
        List<String> services = new ArrayList<>();
        // Drains the started-service queue; each call removes one entry and returns null when it
        // is empty.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(String.valueOf(s.getComponent()));
        }
        // Compared as strings, because the list holds String.valueOf of each component.
        assertTrue(services.contains(new ComponentName(app, BatteryService.class).toString()));
        // The built-in modes carry ids -2 to -5, in the order prolong, general, sleep, default.
        assertEquals(-2, MainApplication.getProlongMode().getId());
        assertEquals(app.getString(R.string.prolong), MainApplication.getProlongMode().getName());
        assertEquals(-3, MainApplication.getGeneralMode().getId());
        assertTrue(MainApplication.getGeneralMode().isWifi());
        assertEquals(-4, MainApplication.getSleepMode().getId());
        assertTrue(MainApplication.getSleepMode().isFlight_mode());
        assertEquals(-5, MainApplication.getDefaultMode().getId());
        assertEquals(app.getString(R.string.default_mode), MainApplication.getDefaultMode().getName());
        // The empty step only re-checks without running the looper; the assertion after it reports
        // the field if the wait gave up.
        Waits.until(() -> OverHeatUtils.batterySippers != null, () -> { });
        assertNotNull(OverHeatUtils.batterySippers);
        awaitDeviceData(app);
        assertFalse(AppSettings.getDeviceDataFlag(app));
        assertFalse(AppSettings.getBatteryDetails(app).isEmpty());
    }

    @Test
    public void deviceDataLoaderSavesTheMatchedRowElseTheScreenDefaults() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Lets the loader from the runner's own start finish first, so it cannot overwrite what
        // the reruns below save.
        awaitDeviceData(app);
        // A fresh install on a device the table lists: its row, with the unused fifth value skipped.
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("sm-a505f");
        // Setting the flag back marks a fresh install, so the repeated onCreate runs the loader
        // again.
        AppSettings.setDeviceDataFlag(app, true);
        app.onCreate();
        // splashflag is raised while loading and must be down again once the flag clears.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("splashflag", false));
        awaitDeviceData(app);
        // Gson's lenient parser takes the single quotes. JsonObject equality ignores key order but
        // not type, so each figure must be saved as a string.
        assertEquals(JsonParser.parseString("{batterymAH:'4000',standbytime:'500',talktime:'30',internet:'15',"
                + "music:'70',video:'20',manufacture:'samsung',model:'SM-A505F'}"), details(app));
        assertFalse(AppSettings.getDeviceDataFlag(app));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("splashflag", true));

        // A device it does not list keeps the power profile's capacity and the figures of its
        // screen category (normal = 2).
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("X1");
        AppSettings.setDeviceDataFlag(app, true);
        app.onCreate();
        awaitDeviceData(app);
        // The screen category is chosen during onCreate; this emulated display counts as normal.
        assertEquals(2, MainApplication.screenSize);
        JsonObject d = details(app);
        // The power profile's capacity varies, so it is only checked to be non-negative and taken
        // out before the exact comparison.
        assertTrue(d.remove("batterymAH").getAsInt() >= 0);
        assertEquals(JsonParser.parseString("{standbytime:'607',talktime:'8',internet:'10',music:'35',video:'25'}"), d);
        assertFalse(AppSettings.getDeviceDataFlag(app));
    }

    // ---- SplashActivity ----

    @Test
    public void firstRunAddsTheShortcutAndStampsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        splashHandsOn(null);
        List<Intent> shortcuts = new ArrayList<>();
        // Only shortcut-install broadcasts are counted; other broadcasts sent during the start are
        // ignored.
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) {
                shortcuts.add(b);
            }
        }
        assertEquals(1, shortcuts.size());
        assertEquals(app.getString(R.string.power_saving), shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(ConfigPrefs.getBoolean(app, "isOneCode", false));
        // The key is used as it stands; it must match the one SplashActivity writes.
        long stamped = ConfigPrefs.getAppLong("firsh_install_time", 0L);
        assertTrue(stamped > 0);

        // Cleared so the second run's list holds only its own broadcasts.
        shadowOf(app).clearBroadcastIntents();
        splashHandsOn(null);
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            assertFalse("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction()));
        }
        // An unchanged stamp shows the second run did not treat itself as a first install.
        assertEquals(stamped, (long) ConfigPrefs.getAppLong("firsh_install_time", 0L));
    }

    @Test
    public void vipFollowsTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        splashHandsOn(null);
        // The tearDown reset leaves the stub unpaid, so a plain start must not mark VIP.
        assertFalse(ConfigPrefs.getBoolean(app, "sp_is_vip", false));

        BillingServiceStub.setPaid(true);
        // After a paid purchase, the next splash run reads ownership from the store stub.
        BillingServiceStub.buy("vip");
        splashHandsOn(null);
        assertTrue(ConfigPrefs.getBoolean(app, "sp_is_vip", false));
        // The default true means a false result proves the VIP path wrote the flag.
        assertFalse(ConfigPrefs.getAppBoolean("mSpSafeReport", true));
    }

    @Test
    public void updatePromptRules() {
        // Each of the three cases below must still go straight to MainActivity, so each covers one
        // reason for skipping the prompt.
        RemoteConfigManager.setValue("app_version_name", "9.9");
        RemoteConfigManager.scheduleFetch();
        // Already shown today.
        ConfigPrefs.setAppLong("install_activity_show_time", System.currentTimeMillis());
        assertEquals(MainActivity.class.getName(), splashHandsOn(null).getComponent().getClassName());
        // Reset so the two later cases are not blocked by the same-day rule.
        ConfigPrefs.setAppLong("install_activity_show_time", 0L);
        // Hidden by the remote switch.
        RemoteConfigManager.setValue("show_install_activity", "0");
        RemoteConfigManager.scheduleFetch();
        assertEquals(MainActivity.class.getName(), splashHandsOn(null).getComponent().getClassName());
        // The remote version is the installed one.
        RemoteConfigManager.setValue("show_install_activity", "1");
        // Matching the installed version exactly leaves nothing to offer.
        RemoteConfigManager.setValue("app_version_name", SplashActivity.getVersionName(RuntimeEnvironment.getApplication()));
        RemoteConfigManager.scheduleFetch();
        assertEquals(MainActivity.class.getName(), splashHandsOn(null).getComponent().getClassName());
    }

    // ---- notifications open Splash, which hands their extras on to Main ----

    @Test
    public void notificationExtrasReachMain() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Overheat: two alerts already today, so the third comes as a notification.
        ConfigPrefs.setAppInt("fdat", 2);
        // Creating and starting the service registers what reacts to battery changes; startCommand
        // gets flags 0 and start id 1.
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 450 is the 45 checked below.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 450));
        // Runs the delivery on the main looper, so the notification exists before it is read.
        ShadowLooper.idleMainLooper();
        // getSavedIntent unwraps the intent inside the notification's PendingIntent, i.e. what a
        // tap would start.
        Intent tap = shadowOf(shadowOf(nm).getNotification(501).contentIntent).getSavedIntent();
        Intent main = splashHandsOn(tap);
        assertTrue(main.getBooleanExtra("isBrocast", false));
        // A 0.01 tolerance lets the tenths conversion through float.
        assertEquals(45f, main.getFloatExtra("temperature", 0), 0.01);
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity must act on the forwarded extras by opening the cooling screen.
        assertEquals(CpuCoolingActivity.class.getName(), nextStarted(mainActivity).getComponent().getClassName());

        // The daily-usage message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("/topics/todayUsage"));
        // The usage message's notification is read the same way, by its own id.
        tap = shadowOf(shadowOf(nm).getNotification(5461).contentIntent).getSavedIntent();
        main = splashHandsOn(tap);
        assertTrue(main.getBooleanExtra("goto_rankList", false));
        mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // goto_rankList must make MainActivity open the rank list.
        assertEquals(RankListActivity.class.getName(), nextStarted(mainActivity).getComponent().getClassName());
    }
}
