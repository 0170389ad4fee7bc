/*
 * Covers the main screen, exit, update prompt, VIP purchase, battery centre, settings, promo card
 * and apps list by driving activities under Robolectric and reading the intents, services, dialogs
 * and preferences they leave behind. Several pieces of state outlive a test. These are the static
 * prefs field in ConfigPrefs, the RemoteConfigManager values and the paid flag in
 * BillingServiceStub, so setUp and tearDown put them back. setUp also empties the recorded start
 * queues so each test reads only its own. Most screens depend on the sticky battery broadcast, so
 * startMain and the battery-centre helper send one before the activity is built.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStub;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.MetarialSettingActivity;
import com.brivanix.kuaiya.battermanager.activity.MoreInfoActivity;
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.PurchaseActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.activity.UpdateInstallActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.brivanix.kuaiya.battermanager.service.NightShiftService;
import com.brivanix.kuaiya.battermanager.view.MainView;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.battery.util.AdManager;
import app.battery.util.AppSettings;
import app.battery.util.ConfigPrefs;
import app.battery.util.ExitDialog;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfigManager;

/**
 * Main screen, exit, update prompt, VIP purchase, battery centre, settings, promo card and apps list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Replaced in every setUp, since each test runs with a new application instance.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetPrefsCache();
        // Called after the reset, so the prefs are opened on this test's application.
        ConfigPrefs.initPrefs(app);
        // The empty loop bodies pop entries until the queues report null, leaving nothing from
        // earlier code.
        drainStarted();
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    @After
    public void tearDown() throws Exception {
        // Empty values, then a fetch, so a later test's splash screen does not see the update
        // prompt settings.
        RemoteConfigManager.setValue("show_install_activity", "");
        RemoteConfigManager.setValue("app_version_name", "");
        RemoteConfigManager.scheduleFetch();
        BillingServiceStub.setPaid(false);
        resetPrefsCache();
    }

    /**
     * ConfigPrefs keeps the first "config" file it opens, and some callers hand it the first test's
     * context (FacebookSdk keeps it); each test has an application of its own.
     */
    private static void resetPrefsCache() throws Exception {
        // Clears the private static field named prefs by reflection; the next initPrefs then
        // reopens the file. A rename of that field breaks every test here.
        Field prefs = ConfigPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The battery broadcast the platform keeps sticky. */
    private void sendBattery(int level, int status, int plugged) {
        // Scale 100 makes level a percentage; temperature 315 is tenths of a degree, shown as
        // 31.5℃, and 3900 appears as 3900mV.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_PRESENT, true));
        // Runs the receivers' posted work so views are up to date when the call returns.
        idle(0);
    }

    /** Butterknife ignores clicks until the main looper has run the previous one's re-enable. */
    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Each nextStarted consumes one recorded start, so the loop ends with the queue empty.
     */
    private void drainStarted() {
        while (nextStarted() != null) {
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MainActivity startMain(Intent intent) {
        // The battery is sent before building, so the main screen has a level (50 %, discharging)
        // on its first layout.
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(0);
        return main;
    }

    // ---- 1. Main screen ----

    @Test
    public void mainScreenShowsBatteryAndOpensEachScreen() throws Exception {
        MainActivity main = startMain(null);
        // Reads the private int field progress of MainView; level 50 out of scale 100 gives 50.
        Field gauge = MainView.class.getDeclaredField("progress");
        gauge.setAccessible(true);
        assertEquals(50, gauge.getInt(main.findViewById(R.id.view_main)));
        // 50 % of 40 h at 99 %: 72727 s, 20 h 12 min.
        assertEquals("20", text(main, R.id.tv_am_status_green_h));
        assertEquals("12", text(main, R.id.tv_am_status_green_m));

        // tiles and screens are parallel arrays: clicking tiles[i] must start screens[i].
        int[] tiles = {R.id.ll_am_cpu, R.id.ll_am_junk, R.id.ll_am_rank, R.id.ll_am_save_mode,
                R.id.ll_am_baterycenter, R.id.iv_vip};
        Class<?>[] screens = {CpuCoolingActivity.class, JunkCleanActivity.class, RankListActivity.class,
                SaverModeActivity.class, TVCActivity.class, PurchaseActivity.class};
        // Drains starts made while the main screen came up, so the first read below is the first
        // tile's.
        drainStarted();
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        click(main.findViewById(R.id.bt_am_optimize));
        Intent optimize = nextStarted();
        assertEquals(OptimizeActivity.class.getName(), optimize.getComponent().getClassName());
        // The optimize screen gets the hours and minutes the main screen shows, 20 and 12.
        assertEquals(20, optimize.getIntExtra("h", -1));
        assertEquals(12, optimize.getIntExtra("m", -1));

        ((ActionMenuView) main.findViewById(R.id.action_menu_view)).getMenu().performIdentifierAction(R.id.main_setting, 0);
        assertEquals(MetarialSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // No partner app installed: the antivirus tile opens the first one's store page.
        click(main.findViewById(R.id.ll_am_anti));
        assertEquals("market://details?id=com.vvvip.antivirus", nextStarted().getData().toString());
    }

    @Test
    public void scanTurnsTheScreenToIssues() {
        MainActivity main = startMain(null);
        // 9000 ms of looper clock lets the main screen's scan finish; its counts are random within
        // ranges, so only the ranges are checked: 15 to 34 apps, 15 to 74 issues.
        idle(9000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_am_status_red).getVisibility());
        assertTrue(text(main, R.id.tv_am_status_red).matches("(1[5-9]|2\\d|3[0-4]) apps increase power consumption"));
        int issues = Integer.parseInt(text(main, R.id.tv_am_issues_number));
        assertTrue(issues >= 15 && issues <= 74);
    }

    @Test
    public void extrasOnResumeLeadWhereTheySay() {
        // Parallel arrays again; extras[i] is passed as the assert message so a failure names the
        // extra.
        String[] extras = {"isBrocast", "goto_rankList", "isCleanToCool", "isOptimize"};
        Class<?>[] screens = {CpuCoolingActivity.class, RankListActivity.class, CpuCoolingActivity.class, OptimizeActivity.class};
        for (int i = 0; i < extras.length; i++) {
            // Drained each round, so the read finds the start from this round's main screen.
            drainStarted();
            startMain(new Intent(app, MainActivity.class).putExtra(extras[i], true));
            assertEquals(extras[i], screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void crownIsHiddenForVip() {
        MainActivity main = startMain(null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
        // The flag is set after the first screen is built; the crown only disappears on a screen
        // built afterwards.
        ConfigPrefs.setBoolean(app, "sp_is_vip", true);
        assertEquals(View.GONE, startMain(null).findViewById(R.id.iv_vip).getVisibility());
    }

    // ---- 2. Exit ----

    @Test
    public void backGivesExitDialogAndOkLeaves() {
        MainActivity main = startMain(null);
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Would you like to exit Battery?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        drainStarted();
        // OK finishes the main screen and starts a home intent.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void backShowsTheReadyExitAdInNorway() throws Exception {
        MainActivity main = startMain(null);
        // Plays the ad network that delivers a full-screen ad; this build links none.
        Field slots = AdManager.class.getDeclaredField("loadedSlots");
        // Marks the full-screen slot as loaded in AdManager's private loadedSlots set, so the back
        // press finds an ad ready.
        slots.setAccessible(true);
        ((Set<Integer>) slots.get(AdManager.getInstance(app))).add(AdManager.FULL_AD_SLOT);
        int shown = AdManager.getInstance(app).getFullAdCount();
        Locale locale = Locale.getDefault();
        // The Norwegian locale is set only around the back press and restored in finally, so other
        // tests keep the default locale.
        Locale.setDefault(new Locale("nb", "NO"));
        try {
            main.onBackPressed();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(shown + 1, AdManager.getInstance(app).getFullAdCount());
    }

    @Test
    public void backRecommendsAFeatureNotUsedOnTheLastVisit() {
        MainActivity main = startMain(null);
        // With this flag false, back offers the boost feature first instead of the plain exit
        // dialog.
        ConfigPrefs.setAppBoolean("isClick_boost_again", false);
        main.onBackPressed();
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertEquals("Memory over occupancy", ((TextView) recommend.findViewById(R.id.tv_rdl_title)).getText().toString());
        drainStarted();
        // Enable on the recommendation opens OptimizeActivity.
        click(recommend.findViewById(R.id.bt_rdl_enable));
        assertEquals(OptimizeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Until the plain dialog's OK, back gives the plain dialog.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void vipBackAsksForASecondPress() {
        // For a VIP, a single back only shows a toast; no dialog is created.
        ConfigPrefs.setBoolean(app, "sp_is_vip", true);
        MainActivity main = startMain(null);
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogYesReturnsToMain() {
        // UpdateInstallActivity only serves as a host activity for the dialog.
        Activity screen = Robolectric.buildActivity(UpdateInstallActivity.class).setup().get();
        Dialog dialog = ExitDialog.showExitDialog(screen, R.string.exit);
        assertEquals("Stop and exit?", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        drainStarted();
        // Yes starts MainActivity and finishes the host.
        click(dialog.findViewById(R.id.yes));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // ---- 3. Update prompt ----

    @Test
    public void splashShowsUpdatePromptWhenRemoteConfigSaysSo() {
        // A version name ahead of the app's plus the show flag make the splash open the update
        // prompt once the fetch is applied.
        RemoteConfigManager.setValue("show_install_activity", "1");
        RemoteConfigManager.setValue("app_version_name", "9.9");
        RemoteConfigManager.scheduleFetch();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 100 times at 100 ms of looper clock, at most 10 s, for the splash to start
        // its next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(UpdateInstallActivity.class.getName(), next.getComponent().getClassName());

        UpdateInstallActivity prompt = Robolectric.buildActivity(UpdateInstallActivity.class, next).setup().get();
        drainStarted();
        // Update opens the app's own store page, with the intent limited to the store package.
        click(prompt.findViewById(R.id.tv_update));
        Intent store = nextStarted();
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
        assertEquals("com.android.vending", store.getPackage());
        // Close goes to MainActivity and finishes the prompt.
        click(prompt.findViewById(R.id.iv_close));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    // ---- 4. VIP purchase ----

    @Test
    public void buyingUnpaidRunsTheFailurePath() {
        // The paid flag is false here (tearDown resets it), so the purchase reports failure.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        assertEquals("US$ 5.99", text(purchase, R.id.tv_original_price));
        click(purchase.findViewById(R.id.tv_buy));
        // A failed purchase leaves VIP off and keeps the purchase panel showing.
        assertFalse(ConfigPrefs.getBoolean(app, "sp_is_vip", false));
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.rl_purchase).getVisibility());
        assertEquals(View.GONE, purchase.findViewById(R.id.iv_congratulations).getVisibility());
    }

    @Test
    public void buyingPaidMakesVip() {
        // Set before the screen is built so the purchase succeeds.
        BillingServiceStub.setPaid(true);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        click(purchase.findViewById(R.id.tv_buy));
        assertTrue(ConfigPrefs.getBoolean(app, "sp_is_vip", false));
        // Becoming VIP also turns the safe report pref off.
        assertFalse(ConfigPrefs.getBoolean(app, "mSpSafeReport", true));
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.iv_congratulations).getVisibility());
    }

    // ---- 5. Battery centre ----

    /** The app's loader saves Battery_Details off the main thread, then matches the device on it. */
    private void waitForBatteryDetails() throws Exception {
        // Loops the looper until the loader clears the device-data flag; the result of Waits.until
        // is not checked here.
        Waits.until(() -> !AppSettings.getDeviceDataFlag(app), () -> idle(0));
    }

    /** The battery centre opened on its time tab with the details saved, at 50 % charging over USB. */
    private ActivityController<TVCActivity> openBatteryCentre() throws Exception {
        waitForBatteryDetails();
        // Charging over USB, so the status and plugged rows read "Charging" and "USB".
        sendBattery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        // With tab=1 the screen selects position 0; without the extra it selects position 1, as
        // the test further down shows.
        ActivityController<TVCActivity> screen = Robolectric.buildActivity(TVCActivity.class,
                new Intent(app, TVCActivity.class).putExtra("tab", 1)).setup();
        idle(0);
        return screen;
    }

    @Test
    public void batteryCentreShowsInformationAndTime() throws Exception {
        TVCActivity tvc = openBatteryCentre().get();
        TabLayout tabs = tvc.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("Good", text(tvc, R.id.txthealth));
        assertEquals("31.5\u2103", text(tvc, R.id.txttemperature));
        assertEquals("3900mV", text(tvc, R.id.txtvoltage));
        assertEquals("Li-ion", text(tvc, R.id.txttechonlogy));
        assertEquals("Charging", text(tvc, R.id.txtstatus));
        assertEquals("USB", text(tvc, R.id.txtplugged));

        // Base figures from the Battery_Details the app saved, times the level (50 %).
        Battery_Details base = new Gson().fromJson(AppSettings.getBatteryDetails(app), Battery_Details.class);
        assertEquals(Integer.parseInt(base.getBatterymAH()) + "mAH", text(tvc, R.id.txtfullpower));
        assertEquals(Integer.parseInt(base.getBatterymAH()) / 2 + "mAH", text(tvc, R.id.txtcrntbattery));
        assertEquals(Integer.parseInt(base.getStandbytime()) / 2 + " h", text(tvc, R.id.txtstandby));
        assertEquals(Integer.parseInt(base.getTalktime()) / 2 + " h", text(tvc, R.id.txtphone));
        assertEquals(Integer.parseInt(base.getInternet()) / 2 + " h", text(tvc, R.id.txtNetwork));
        assertEquals(Integer.parseInt(base.getMusic()) / 2 + " h", text(tvc, R.id.txtMusic));
        assertEquals(Integer.parseInt(base.getVideo()) / 2 + " h", text(tvc, R.id.txtVideo));
    }

    /** An extra-large screen gives both pages' rows the larger text, 18sp once: 36 px at xhdpi. */
    @Test
    @Config(qualifiers = "xlarge-xhdpi")
    public void batteryCentreOnAnExtraLargeScreenUsesTheLargerText() throws Exception {
        TVCActivity tvc = openBatteryCentre().get();
        // 18sp at xhdpi's density of 2 is 36 px; the tolerance absorbs float rounding.
        assertEquals(36f, ((TextView) tvc.findViewById(R.id.lblhealth)).getTextSize(), 0.01f);
        assertEquals(36f, ((TextView) tvc.findViewById(R.id.txtNetwork)).getTextSize(), 0.01f);
    }

    @Test
    public void batteryCentreRecreatedOnRotationStillRefreshesItsPages() throws Exception {
        ActivityController<TVCActivity> screen = openBatteryCentre();
        // Recreate builds a new activity instance; the later broadcast must still reach the new
        // pages.
        screen.recreate();
        idle(0);
        assertEquals("Charging", text(screen.get(), R.id.txtstatus));
        // A broadcast sent after the recreate turns the status into "Discharging".
        sendBattery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("Discharging", text(screen.get(), R.id.txtstatus));
    }

    @Test
    public void batteryCentreOpensTimeTabWithoutExtraAndBackGoesToMain() throws Exception {
        waitForBatteryDetails();
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // No tab extra: the second tab is selected, and back goes to MainActivity.
        TVCActivity tvc = Robolectric.buildActivity(TVCActivity.class).setup().get();
        idle(0);
        assertEquals(1, ((TabLayout) tvc.findViewById(R.id.tablayout)).getSelectedTabPosition());
        drainStarted();
        tvc.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- 6. Settings ----

    private PreferenceFragment openSettings() {
        MetarialSettingActivity settings = Robolectric.buildActivity(MetarialSettingActivity.class).setup().get();
        // The settings fragment is the one placed in fl_ams_content.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fl_ams_content);
    }

    private void click(PreferenceFragment fragment, String key) {
        // Clicking through the preference screen acts like a tap: the switch flips and its
        // listener stores the value.
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
    }

    @Test
    public void settingsSwitchesStoreTheirPrefs() {
        PreferenceFragment fragment = openSettings();
        // Each pair is a switch key and the ConfigPrefs key it writes; all switches start checked.
        String[][] keys = {{"switch_noti_optimization_reminder", "mSpToogleMemory"},
                {"switch_appinstall", "mSpToogleAppInstall"}, {"switch_app_uninstall", "mSpToogleAppUnInstall"},
                {"switch_noti_low_power", "mSpLessThirty"}, {"switch_safe_report", "mSpSafeReport"},
                {"switch_temperature_alarm", "isSpToogleeOverHeating"}};
        for (String[] key : keys) {
            assertTrue(key[0], ((SwitchPreference) fragment.findPreference(key[0])).isChecked());
            click(fragment, key[0]);
            // The default is the opposite of the expected value, so a missing write fails the
            // check.
            assertFalse(key[1], ConfigPrefs.getBoolean(app, key[1], true));
            assertFalse(((SwitchPreference) fragment.findPreference(key[0])).isChecked());
            click(fragment, key[0]);
            assertTrue(key[1], ConfigPrefs.getBoolean(app, key[1], false));
        }

        // Turning the quick panel on starts NightShiftService and turning it off stops it.
        click(fragment, "switch_quick_panel");
        assertTrue(ConfigPrefs.getBoolean(app, "QuickPanel", false));
        assertEquals(NightShiftService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(fragment, "switch_quick_panel");
        assertFalse(ConfigPrefs.getBoolean(app, "QuickPanel", true));
        assertEquals(NightShiftService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        drainStarted();
        click(fragment, "feedback");
        // Feedback opens a mailto intent.
        assertEquals("mailto:feedback@mail.example", nextStarted().getData().toString());
        click(fragment, "create_shortcut");
        // The shortcut is requested by broadcast, so the last broadcast sent is read.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // Shows the app's version name as the summary.
        assertEquals("1.0", fragment.findPreference("version").getSummary());
    }

    @Test
    public void notificationSwitchHidesAndShowsTheRunningServicesNotification() {
        // The started service posts its notification under id 500 once a battery broadcast
        // arrives.
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(500));

        PreferenceFragment fragment = openSettings();
        click(fragment, "switch_notification");
        assertFalse(ConfigPrefs.getBoolean(app, "notification", true));
        // Switching off cancels the notification, and later battery broadcasts do not bring it
        // back.
        assertNull(shadowOf(nm).getNotification(500));
        sendBattery(49, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertNull(shadowOf(nm).getNotification(500));

        // Clears earlier service starts, so the next read is the one the switch makes.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        click(fragment, "switch_notification");
        assertTrue(ConfigPrefs.getBoolean(app, "notification", false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), start.getComponent().getClassName());
        // The restart intent is fed to the same controller, which then posts the notification
        // again.
        service.withIntent(start).startCommand(0, 2);
        idle(0);
        assertNotNull(shadowOf(nm).getNotification(500));
    }

    // ---- 7. Promo card ----

    @Test
    public void promoCardTogglesTheQuickPanelThenTheFirstSettingOff() {
        // UpdateInstallActivity only supplies a context for the container.
        Activity screen = Robolectric.buildActivity(UpdateInstallActivity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        // With the quick panel off, the card offers turning it on; each click flips the pref and
        // starts or stops NightShiftService.
        PromoAdHelper.showAdForSource(container, "test");
        TextView button = container.findViewById(R.id.bt_rsl);
        click(button);
        assertTrue(ConfigPrefs.getBoolean(app, "QuickPanel", false));
        assertEquals(NightShiftService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Turn off", button.getText().toString());
        click(button);
        assertFalse(ConfigPrefs.getBoolean(app, "QuickPanel", true));
        assertEquals(NightShiftService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // With the quick panel already on and the low-power pref off, the card offers that setting
        // instead, and its button turns it on.
        ConfigPrefs.setBoolean(app, "QuickPanel", true);
        ConfigPrefs.setBoolean(app, "mSpLessThirty", false);
        PromoAdHelper.showAdForSource(container, "test");
        assertEquals("Low power reminder", ((TextView) container.findViewById(R.id.tv_rstl_title)).getText().toString());
        click(container.findViewById(R.id.bt_rstl));
        assertTrue(ConfigPrefs.getBoolean(app, "mSpLessThirty", false));
    }

    // ---- 8. Apps list ----

    /** Installs the user app org.example.(label in lower case) under that label. */
    private void installApp(CharSequence label) {
        PackageInfo info = new PackageInfo();
        // The package name is the label in lower case, so "Notes" becomes org.example.notes.
        info.packageName = "org.example." + label.toString().toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // nonLocalizedLabel keeps the CharSequence as given, so a SpannableString label reaches
        // the list unchanged.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The apps list once its loader has set the adapter, laid out on a 480 x 800 screen. */
    private RecyclerView openAppsList() throws Exception {
        MoreInfoActivity apps = Robolectric.buildActivity(MoreInfoActivity.class,
                new Intent(app, MoreInfoActivity.class)).setup().get();
        RecyclerView list = apps.findViewById(R.id.rv_ami_moreInfo);
        // Waits for the loader to set the adapter; measure and layout then create the row views
        // within a 480 x 800 area.
        Waits.until(() -> list.getAdapter() != null, () -> idle(0));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void appsListShowsUserAppsAndOpensTheirDetails() throws Exception {
        installApp("Notes");
        RecyclerView list = openAppsList();
        View row = null;
        // Looks through the laid-out rows for the one whose name reads "Notes".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_mori_info_name);
            if (name != null && "Notes".equals(name.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        drainStarted();
        // The row's button opens the platform's details screen for that package.
        click(row.findViewById(R.id.stop_btn));
        Intent details = nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:org.example.notes", details.getData().toString());
    }

    @Test
    public void appsListShowsStyledLabelsAndARecycledRowKeepsItsOwnIcon() throws Exception {
        Drawable notesIcon = new ColorDrawable(Color.RED);
        installApp(new SpannableString("Notes"));
        installApp(new SpannableString("Maps"));
        shadowOf(app.getPackageManager()).setApplicationIcon("org.example.notes", notesIcon);
        RecyclerView list = openAppsList();
        RecyclerView.ViewHolder notes = null, maps = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            String name = ((TextView) row.itemView.findViewById(R.id.tv_item_mori_info_name)).getText().toString();
            if (name.equals("Notes")) notes = row;
            if (name.equals("Maps")) maps = row;
        }
        ImageView icon = notes.itemView.findViewById(R.id.app_icon);
        // Each icon view's tag holds the AsyncTask loading its icon; the check waits until that
        // task has finished.
        Waits.until(() -> ((AsyncTask<?, ?, ?>) icon.getTag()).getStatus() == AsyncTask.Status.FINISHED, () -> idle(0));
        assertSame(notesIcon, icon.getDrawable());

        // Scrolling binds the Notes row to Maps, whose icon load is still running when the row
        // comes back to Notes (cached).
        shadowOf(app.getPackageManager()).setApplicationIcon("org.example.maps", new ColorDrawable(Color.BLUE));
        int notesAt = notes.getAdapterPosition();
        // Binding the Notes holder to Maps's position starts a Maps icon load, and binding it back
        // must leave the Notes icon in place when that load finishes.
        list.getAdapter().bindViewHolder(notes, maps.getAdapterPosition());
        list.getAdapter().bindViewHolder(notes, notesAt);
        Waits.until(() -> ((AsyncTask<?, ?, ?>) icon.getTag()).getStatus() == AsyncTask.Status.FINISHED, () -> idle(0));
        assertSame(notesIcon, icon.getDrawable());
        assertEquals("Notes", ((TextView) notes.itemView.findViewById(R.id.tv_item_mori_info_name)).getText().toString());
    }
}
