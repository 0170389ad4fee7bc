/*
 * Robolectric tests that drive the power-mode screens the way a user does: they open the main
 * screen's tile, click or long-press rows of the modes list, confirm MaterialDialogs, then check
 * system settings, device services, AppSettings and the ModeDatabase rows. setUp clears the static
 * stores so every test gets a fresh database and preferences, and it seeds brightness 200 and
 * screen timeout 60000 so a test can tell a change from an untouched value. The helpers share this
 * state: saved() writes rows through db, openModes() keeps the controller in modesScreen, and
 * batteryAt() starts BatteryService once and then only sends battery broadcasts.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.activity.csr.BT_Advance_Customized_Mode;
import com.brivanix.kuaiya.battermanager.activity.csr.BT_Brightness_Progress;
import com.brivanix.kuaiya.battermanager.activity.csr.BT_Stand_By_Time;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.SmartPowerActivity;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.battery.util.AppSettings;
import app.battery.util.ConfigPrefs;
import app.battery.util.ModeDatabase;
import app.battery.util.PowerModeHelper;

/**
 * Power modes from the main screen's "save mode" tile: the list, applying, deleting, the custom
 * mode editor and smart power, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModesTest {
    private Application app;
    private ContentResolver cr;
    /**
     * Opened per test in setUp after the static reset, so it writes to that test's database, and
     * every saved row is visible to the screens the test opens.
     */
    private ModeDatabase db;
    /**
     * Set by openModes so a test can pause and resume the modes screen and have it reread what
     * other screens stored.
     */
    private ActivityController<SaverModeActivity> modesScreen;
    /**
     * Null until the first batteryAt call, which creates and starts the service; later calls reuse
     * it so its receiver keeps listening.
     */
    private ServiceController<BatteryService> battery;

    @Before
    public void setUp() throws Exception {
        // ModeDatabase and ConfigPrefs keep their stores in statics, which would still point at
        // the previous test's database and preferences.
        for (String name : new String[]{"sDb", "sInstance"}) {
            clearStatic(ModeDatabase.class, name);
        }
        clearStatic(ConfigPrefs.class, "prefs");
        // Reset by hand because it is a static flag that an earlier test's apply could have left
        // set.
        PowerModeHelper.isModeActive = false;
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        db = ModeDatabase.getInstance(app);
        // Seed values that differ from every value a mode or fallback writes, so the tests that
        // expect 200 and 60000 afterwards prove nothing was written.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver is what Field.set takes for a static field; the next getInstance or
        // preference access then builds a new store.
        field.set(null, null);
    }

    private Advance_Mode_data saved(String name, boolean on, int brightness, int standby) {
        Advance_Mode_data mode = new Advance_Mode_data();
        mode.setName(name);
        mode.setWifi(on);
        mode.setBluetooth(on);
        mode.setVibrate(on);
        mode.setSynch(on);
        mode.setMobiledata(on);
        mode.setTactile(on);
        mode.setBrightness(brightness);
        mode.setStandbytime(standby);
        // The returned object is then checked through getId, so later asserts rely on saveMode
        // filling in the id.
        assertTrue(db.saveMode(mode));
        return mode;
    }

    /** Main screen, then its "save mode" tile, as the user goes. */
    private SaverModeActivity openModes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_am_save_mode).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SaverModeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the tile really fired, so any extras the main screen adds reach
        // the modes screen.
        modesScreen = Robolectric.buildActivity(SaverModeActivity.class, next).setup();
        return modesScreen.get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Without an exact measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null; 8000 px tall leaves room for every
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 8000);
        return rv;
    }

    private static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txtsavingmode)).getText().toString();
    }

    private static boolean ticked(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.imgpowersave);
        // The tick is read from the resource id the icon's drawable was built from, since the
        // drawable object itself carries no check state.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.check_yes;
    }

    private static MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsPresetsAndSavedModesWithCurrentTicked() {
        saved("Walk", true, 40, 7);
        AppSettings.setMode(app, -3);
        SaverModeActivity modes = openModes();

        // Four presets, one saved mode and one more item at position 0 make six, so the titles are
        // read from position 1 on.
        assertEquals(6, list(modes).getAdapter().getItemCount());
        String[] names = {app.getString(R.string.prolong), app.getString(R.string.general),
                app.getString(R.string.sleep), app.getString(R.string.default_mode), "Walk"};
        for (int i = 0; i < names.length; i++) {
            View row = row(modes, i + 1);
            assertEquals(names[i], title(row));
            // Mode -3 was stored as current, and only the second named row, General, carries the
            // tick.
            assertEquals(i == 1, ticked(row));
        }
    }

    @Test
    public void applyChangesTheDeviceSettingsAndStoresTheModeAsCurrent() {
        Advance_Mode_data walk = saved("Walk", true, 40, 7);
        // Wifi, sync and ringer start opposite to what Walk asks, so each assertion after apply
        // shows a change rather than a leftover.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        ContentResolver.setMasterSyncAutomatically(false);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SaverModeActivity modes = openModes();

        row(modes, 5).performClick();
        MaterialDialog detail = latestMaterialDialog();
        View view = detail.getCustomView();
        assertEquals("Walk", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals("40%", ((TextView) view.findViewById(R.id.screenbrightness_value)).getText().toString());
        // Walk stores standby index 7, which shows as 5 min and is written below as 300000 ms.
        assertEquals("5 min", ((TextView) view.findViewById(R.id.stand_by_time_toggle)).getText().toString());
        detail.getActionButton(DialogAction.POSITIVE).performClick();

        // 40 percent of 255 is 102, the brightness setting's range.
        assertEquals(102, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(300000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // Haptic feedback follows the tactile flag, which saved() set to true.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // Mobile data goes through the helper, which on this API opens the data usage screen.
        Intent data = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", data.getComponent().getClassName());
        assertEquals(walk.getId(), AppSettings.getMode(app));
        assertEquals("Walk", new Gson().fromJson(AppSettings.getAdModeData(app), Advance_Mode_data.class).getName());
        assertTrue(ticked(row(modes, 5)));
    }

    @Test
    public void deletingTheCurrentSavedModeRemovesItAndFallsBack() {
        Advance_Mode_data walk = saved("Walk", true, 40, 7);
        // Walk is the current mode, which is what makes the delete fall back to the default
        // settings below.
        AppSettings.setMode(app, walk.getId());
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        SaverModeActivity modes = openModes();

        row(modes, 5).performLongClick();
        MaterialDialog confirm = latestMaterialDialog();
        assertTrue(confirm.getContentView().getText().toString().contains("Walk"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // One row fewer than the six in the list test, and the database is empty.
        assertEquals(5, list(modes).getAdapter().getItemCount());
        assertEquals(0, db.count());
        // After the fallback the current mode is -1, which matches no row.
        assertEquals(-1, AppSettings.getMode(app));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // The fallback writes full brightness 255 and a 30000 ms timeout, both different from the
        // seeded 200 and 60000.
        assertEquals(255, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    @Config(shadows = WriteSettingsDenied.class)
    public void withoutWriteSettingsApplyAndFallbackSetTheWindowAndAskForThePermission() {
        Advance_Mode_data walk = saved("Walk", true, 40, 7);
        SaverModeActivity modes = openModes();
        // Permission is withdrawn only after the screen opens, so the refusal hits the apply and
        // delete paths rather than the screen setup.
        WriteSettingsDenied.allow(false);

        row(modes, 5).performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Last the data usage screen, before it the write-settings permission screen.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().contains("DataUsage"));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Without permission the brightness goes onto this activity's window as a fraction: Walk's
        // 40 percent becomes 0.4.
        assertEquals(0.4f, modes.getWindow().getAttributes().screenBrightness, 0.001f);
        // The mode is still stored as current even though the system settings could not be
        // written.
        assertEquals(walk.getId(), AppSettings.getMode(app));

        row(modes, 5).performLongClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(-1, AppSettings.getMode(app));
        // The fallback likewise sets the window to full brightness 1.0 while the system values
        // keep the seeded 200 and 60000.
        assertEquals(1f, modes.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(200, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(60000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void longPressOnASavedModeOpensOnlyTheDeleteDialog() {
        saved("Walk", true, 40, 7);
        SaverModeActivity modes = openModes();
        View row = row(modes, 5);
        // A real press held past the long-press timeout, instead of performLongClick, checks that
        // the release afterwards is not also taken as a click.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        MaterialDialog confirm = latestMaterialDialog();
        assertTrue(confirm.getContentView().getText().toString().contains("Walk"));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        // Had the release counted as a click, the mode detail dialog would now be the latest one.
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void customModeEditorSavesANewRowThatShowsInTheList() {
        // The editor starts from the last applied mode, here General with its id -3.
        AppSettings.setAdModeData(app, new Gson().toJson(MainApplication.getGeneralMode()));
        SaverModeActivity modes = openModes();
        modes.findViewById(R.id.fab).performClick();
        Intent editorIntent = shadowOf(modes).getNextStartedActivity();
        BT_Advance_Customized_Mode editor = Robolectric.buildActivity(BT_Advance_Customized_Mode.class, editorIntent).setup().get();
        assertTrue(((Checkable) editor.findViewById(R.id.imgbtnadvance_wifi)).isChecked());
        // General has bluetooth and vibrate off, so one click on each turns them on, and the saved
        // row below has all three on.
        editor.findViewById(R.id.imgbtnadvance_bluetooth).performClick();
        editor.findViewById(R.id.imgbtnadvance_vibrate).performClick();

        editor.findViewById(R.id.llbrighnesssetting).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        BT_Brightness_Progress brightness = Robolectric.buildActivity(BT_Brightness_Progress.class, pick).setup().get();
        SeekBar bar = (SeekBar) brightness.findViewById(R.id.brighnesscontroll);
        // Progress 153 out of 255 is 60 percent, which is the "60 %" read below and the 60 stored
        // in the row.
        bar.setProgress(153);
        // setProgress does not fire the stop-tracking callback, so it is called directly to make
        // the screen hand back its result.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The result goes back by hand because Robolectric does not route one activity's result to
        // another.
        shadowOf(editor).receiveResult(pick, shadowOf(brightness).getResultCode(), shadowOf(brightness).getResultIntent());

        editor.findViewById(R.id.llstandbytime).performClick();
        pick = shadowOf(editor).getNextStartedActivity();
        BT_Stand_By_Time standby = Robolectric.buildActivity(BT_Stand_By_Time.class, pick).setup().get();
        ListView items = (ListView) standby.findViewById(R.id.lstdata);
        // Item 7 is the same standby index Walk uses, so it shows 5 min and is stored as 7.
        items.performItemClick(null, 7, 7);
        assertTrue(standby.isFinishing());
        shadowOf(editor).receiveResult(pick, shadowOf(standby).getResultCode(), shadowOf(standby).getResultIntent());
        assertEquals("60 %", ((TextView) editor.findViewById(R.id.txtbrighness)).getText().toString());
        assertEquals("5 min", ((TextView) editor.findViewById(R.id.txtstandby)).getText().toString());

        editor.findViewById(R.id.btnadvancemodeok).performClick();
        MaterialDialog name = latestMaterialDialog();
        name.getInputEditText().setText("Trip");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(modes).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        assertEquals("Trip", title(row(modes, 5)));
        // getAllModes lists the four presets first, so index 4 is the first saved row.
        Advance_Mode_data trip = db.getAllModes().get(4);
        // Saved rows get positive ids, unlike the negative preset ids, so Trip is a new row and
        // not General's -3.
        assertTrue(trip.getId() > 0);
        assertEquals(60, trip.getBrightness());
        assertEquals(7, trip.getStandbytime());
        assertTrue(trip.isWifi() && trip.isBluetooth() && trip.isVibrate());
    }

    /** Back from the brightness screen with the bar untouched keeps the percent it showed. */
    @Test
    public void brightnessLeftUntouchedKeepsItsPercent() {
        AppSettings.setAdModeData(app, new Gson().toJson(saved("Walk", true, 40, 7)));
        BT_Advance_Customized_Mode editor = Robolectric.buildActivity(BT_Advance_Customized_Mode.class).setup().get();
        editor.findViewById(R.id.llbrighnesssetting).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        BT_Brightness_Progress brightness = Robolectric.buildActivity(BT_Brightness_Progress.class, pick).setup().get();
        assertEquals("40 %", ((TextView) brightness.findViewById(R.id.txtbrighnesscontroll)).getText().toString());
        brightness.onBackPressed();
        // A second screen built from the same intent must still show 40 %, so leaving with back
        // left no change behind.
        brightness = Robolectric.buildActivity(BT_Brightness_Progress.class, pick).setup().get();
        assertEquals("40 %", ((TextView) brightness.findViewById(R.id.txtbrighnesscontroll)).getText().toString());
    }

    private void batteryAt(int level) {
        if (battery == null) {
            // Created and started only once; starting again would build a second service instance.
            battery = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Idling the main looper delivers the broadcast to the service's receiver before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void smartPowerPicksModesAndTheServiceAppliesTheLowerOneBelowTheThreshold() {
        SaverModeActivity modes = openModes();
        ((ViewPager) modes.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.OFF), ((TextView) modes.findViewById(R.id.smart_power_off_text)).getText().toString());
        modes.findViewById(R.id.smart_power_btn).performClick();
        Intent next = shadowOf(modes).getNextStartedActivity();
        SmartPowerActivity smart = Robolectric.buildActivity(SmartPowerActivity.class, next).setup().get();

        smart.findViewById(R.id.power_lower_btn).performClick();
        // Item 1 of the lower-mode picker is General and item 2 of the higher-mode picker is
        // Sleep, as the value labels read back below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        smart.findViewById(R.id.power_higher_btn).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        SeekBar threshold = (SeekBar) smart.findViewById(R.id.seekbar);
        // Progress 25 shows as 20% in the summary below, so the bar's progress is not the percent
        // stored.
        shadowOf(threshold).getOnSeekBarChangeListener().onProgressChanged(threshold, 25, true);
        smart.findViewById(R.id.bt_spl_toggle).performClick();
        assertEquals(app.getString(R.string.general), ((TextView) smart.findViewById(R.id.power_lower_value)).getText().toString());
        assertEquals(app.getString(R.string.sleep), ((TextView) smart.findViewById(R.id.power_higher_value)).getText().toString());
        // The modes screen only rereads the smart power settings when it resumes, so the ON text
        // needs this pause and resume.
        modesScreen.pause().resume();
        assertEquals(app.getString(R.string.ON), ((TextView) modes.findViewById(R.id.smart_power_off_text)).getText().toString());
        assertTrue(((TextView) modes.findViewById(R.id.smart_power_value)).getText().toString()
                .contains("20%-" + app.getString(R.string.general)));

        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // 15 is below the 20% threshold, so the service applies the lower mode, General, and
        // General turns wifi on.
        batteryAt(15);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void smartPowerAppliesLowerStrictlyBelowTheThresholdHigherFromItAndNothingWhileOff() {
        AppSettings.setSmartPower(app, 20);
        // -2 is Prolong and -3 is General, as the database lookups in the ORM test show.
        AppSettings.setSmartPowerLowerModeId(app, -2);
        AppSettings.setSmartPowerHigherModeId(app, -3);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // Smart power is still disabled, so a level under the threshold changes nothing.
        batteryAt(10);
        assertTrue(wifi.isWifiEnabled());
        AppSettings.setSmartPowerEnable(app, true);
        // 19 is below 20, so Prolong applies and turns off wifi and sync.
        batteryAt(19);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // At exactly 20 the higher mode applies, so the threshold itself counts as high.
        batteryAt(20);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void ormSaveGivesEachCopyANewRowIdAndDeleteRemovesTheRow() {
        Gson gson = new Gson();
        // A JSON round trip gives a separate object carrying General's id -3 and settings.
        Advance_Mode_data copy = gson.fromJson(gson.toJson(MainApplication.getGeneralMode()), Advance_Mode_data.class);
        assertTrue(db.saveMode(copy));
        int first = copy.getId();
        assertTrue(first > 0);
        // Saving the same object again inserts another row with a new id instead of updating the
        // one it holds.
        assertTrue(db.saveMode(copy));
        assertNotEquals(first, copy.getId());
        assertEquals(2, db.count());

        List<Advance_Mode_data> all = db.getAllModes();
        // Four presets plus the two saved copies.
        assertEquals(6, all.size());
        Advance_Mode_data row = all.get(4);
        assertEquals(first, row.getId());
        assertEquals(app.getString(R.string.general), row.getName());
        assertTrue(row.isWifi());
        assertFalse(row.isSynch());
        // The copy keeps General's values: wifi on, sync off, brightness 50, standby index 3 and
        // tactile false.
        assertEquals(50, row.getBrightness());
        assertEquals(3, row.getStandbytime());
        assertEquals(Boolean.FALSE, row.getTactile());

        assertTrue(db.deleteMode(row));
        assertEquals(1, db.count());
        assertEquals(copy.getId(), db.findModeById(copy.getId()).getId());
        // An id that matches nothing, like the smart lower slot's default -1, gives Prolong.
        assertEquals(-2, db.findModeById(first).getId());
    }

    @Test
    public void presetsAndModesHeldBySmartPowerOfferNoDelete() {
        // Walk is held by the higher smart power slot, so, like the four presets above it, it
        // offers no delete.
        Advance_Mode_data walk = saved("Walk", false, 40, 0);
        AppSettings.setSmartPowerHigherModeId(app, walk.getId());
        SaverModeActivity modes = openModes();
        Dialog before = ShadowDialog.getLatestDialog();
        for (int position = 1; position <= 5; position++) {
            row(modes, position).performLongClick();
        }
        // No long press opened a dialog, and the row is still there.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(1, db.count());
    }

    @Test
    public void applyBranches_defaultIsOnlyStoredAsCurrent_lowStandbyIndexIsSeconds() {
        SaverModeActivity modes = openModes();
        // Row 4 is the default mode: applying it only stores -5 as current and leaves the seeded
        // brightness and timeout.
        row(modes, 4).performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(-5, AppSettings.getMode(app));
        assertEquals(200, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(60000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));

        row(modes, 2).performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // General's standby index 3 becomes 30000 ms, so low indexes stand for seconds.
        assertEquals(30000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // 50 percent of 255 is 127.5, stored as 127.
        assertEquals(127, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        // The tick moves from the default row to General.
        assertTrue(ticked(row(modes, 2)));
        assertFalse(ticked(row(modes, 4)));
    }

    @Test
    @Config(qualifiers = "large")
    public void editorHidesRadioRowsOnLargeScreensAndSavesNothingOnAnEmptyNameOrOnCancel() {
        // No mode JSON was stored, so the editor opens with its own starting values, here 25 %
        // brightness.
        Intent start = new Intent(app, BT_Advance_Customized_Mode.class).putExtra("Mode", "Advance_Customized_Mode");
        BT_Advance_Customized_Mode editor = Robolectric.buildActivity(BT_Advance_Customized_Mode.class, start).setup().get();
        // The large qualifier hides the mobile data and flight mode rows.
        assertEquals(View.GONE, editor.findViewById(R.id.llMobile_data).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llFlight_Mode).getVisibility());
        assertEquals("25 %", ((TextView) editor.findViewById(R.id.txtbrighness)).getText().toString());
        editor.findViewById(R.id.btnadvancemodeok).performClick();
        MaterialDialog name = latestMaterialDialog();
        name.getInputEditText().setText("");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // An empty name gives a toast and keeps the editor open, so nothing is saved.
        assertEquals(app.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.btnadvancemodecancel).performClick();
        assertTrue(editor.isFinishing());
        // Cancel also finishes with RESULT_OK, but its result intent has no flags set and no row
        // is added.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(0, shadowOf(editor).getResultIntent().getFlags());
        assertEquals(0, db.count());
    }
}
