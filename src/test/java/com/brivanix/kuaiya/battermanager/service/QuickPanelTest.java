/*
 * Tests NightShiftService's overlay windows and the force-stop accessibility services under
 * Robolectric. The panel (FromBottomToTopView) and the tint (NightShiftView) are taken from the
 * shadow window manager's added views and driven by clicks, touches and the slider; each click is
 * followed by a looper idle. The accessibility services get synthetic window-state events from the
 * Settings package, whose root holds button nodes, and each action performed on a button logs its
 * label into clicks. The SettingsNode shadow, registered for every test, answers the services'
 * lookups over those root children.
 */
package com.brivanix.kuaiya.battermanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.SeekBar;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.WriteSettingsDenied;
import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;
import com.brivanix.kuaiya.battermanager.view.NightShiftView;
import com.tools.doc.battery.R;

import app.battery.util.ConfigPrefs;
import app.battery.util.FlashLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuickPanelTest.SettingsNode.class)
public class QuickPanelTest {
    /**
     * Class names the events carry for the app details screen and the confirm dialog.
     */
    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    private static final String DIALOG = "android.app.AlertDialog";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Labels of the buttons the services clicked, in click order; each test instance gets a fresh
     * list.
     */
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void mainScreenAddsPanelThatSwipesOpenAndToggles() throws Exception {
        // With QuickPanel on, setting up MainActivity queues a NightShiftService start, and that
        // intent is delivered here.
        ConfigPrefs.setAppBoolean("QuickPanel", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(NightShiftService.class, started(NightShiftService.class)).create().startCommand(0, 1);
        FromBottomToTopView panel = window(FromBottomToTopView.class);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        // The panel is an application overlay, first placed with y above 0.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue(params.y > 0);

        View handle = panel.findViewById(R.id.iv_panel_top);
        // Drags the handle 100 pixels up, from y 800 to 700, in 50 ms; after 1 s of looper time
        // the panel sits at y 0.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 800, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 700, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, params.y);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi button flips whatever state the shadow started in.
        boolean wifiWasOn = wifi.isWifiEnabled();
        click(panel.findViewById(R.id.iv_cancel_wifi));
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        ((SeekBar) panel.findViewById(R.id.tb_progress)).setProgress(200);
        // A slider value of 200 is read back as SCREEN_BRIGHTNESS 200.
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    /** Until the user lets the app modify system settings, the brightness slider changes nothing. */
    @Test
    @Config(shadows = WriteSettingsDenied.class)
    public void brightnessSliderWritesOnlyWithLeaveToModifySettings() {
        // create() alone adds the panel window, with no start command.
        Robolectric.buildService(NightShiftService.class).create();
        SeekBar slider = window(FromBottomToTopView.class).findViewById(R.id.tb_progress);
        WriteSettingsDenied.allow(false);
        // The default of -1 stands in for an unset value, so before may be -1 and must stay -1
        // after the refused write.
        int before = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        slider.setProgress(200);
        assertEquals(before, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // With the op allowed, the next slider move is written.
        WriteSettingsDenied.allow(true);
        slider.setProgress(150);
        assertEquals(150, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void nightShiftTintShowsHidesAndKeepsItsPref() {
        // With the pref false, the tint is added hidden. Each toggle click queues a start intent,
        // which must be delivered before the tint changes.
        ConfigPrefs.setAppBoolean("show_shifnight_view", false);
        ServiceController<NightShiftService> service = Robolectric.buildService(NightShiftService.class).create();
        View toggle = window(FromBottomToTopView.class).findViewById(R.id.ll_tb_light);
        assertEquals(View.GONE, window(NightShiftView.class).getVisibility());

        click(toggle);
        service.withIntent(started(NightShiftService.class)).startCommand(0, 2);
        assertEquals(View.VISIBLE, window(NightShiftView.class).getVisibility());
        assertTrue(ConfigPrefs.getAppBoolean("show_shifnight_view", false));

        // A sticky restart brings the tint back as the pref says.
        service.destroy();
        // A fresh create with no intent reads the pref, now true, and shows the tint.
        service = Robolectric.buildService(NightShiftService.class).create();
        assertEquals(View.VISIBLE, window(NightShiftView.class).getVisibility());

        // The second click hides the tint and stores false, which is read with default true so a
        // missing value would fail.
        click(window(FromBottomToTopView.class).findViewById(R.id.ll_tb_light));
        service.withIntent(started(NightShiftService.class)).startCommand(0, 3);
        assertEquals(View.GONE, window(NightShiftView.class).getVisibility());
        assertFalse(ConfigPrefs.getAppBoolean("show_shifnight_view", true));
    }

    @Test
    public void panelFlashlightTurnsTheTorchOnAndOff() {
        // The device reports a flash, the camera's parameters support torch and off, and
        // flashLightIsOpen starts at 0.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera.Parameters camera = Camera.open().getParameters();
        shadowOf(camera).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        ConfigPrefs.setAppInt("flashLightIsOpen", 0);
        Robolectric.buildService(NightShiftService.class).create();
        View torch = window(FromBottomToTopView.class).findViewById(R.id.iv_cancel_flashlight);

        // The mode is read from the parameters configured above: torch after one click, off after
        // the next.
        click(torch);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getFlashMode());
        click(torch);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getFlashMode());
    }

    @Test
    public void panelFlashlightStaysOffWhereNoFlashOpens() {
        // Without the camera-flash feature, a click leaves FlashLight reporting off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        ConfigPrefs.setAppInt("flashLightIsOpen", 0);
        Robolectric.buildService(NightShiftService.class).create();
        click(window(FromBottomToTopView.class).findViewById(R.id.iv_cancel_flashlight));
        assertFalse(FlashLight.isFlashLightOn());
    }

    @Test
    public void cpuServiceForceStopsConfirmsAndGoesBack() {
        CpuAccessibilityService service = Robolectric.setupService(CpuAccessibilityService.class);
        // On the details screen, Force stop is clicked. In the dialog, OK is clicked, not Cancel.
        // On the details screen again, only back is performed and nothing is clicked a second
        // time.
        service.onAccessibilityEvent(settings(DETAILS, button("Force stop")));
        service.onAccessibilityEvent(settings(DIALOG, button("Cancel"), button("OK")));
        service.onAccessibilityEvent(settings(DETAILS, button("Force stop")));
        assertEquals(Arrays.asList("Force stop", "OK"), clicks);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void forceStopServicesActOnlyWhenTheyCan() {
        // A details screen whose force stop is greyed out: back at once, no dialog awaited.
        CpuAccessibilityService cpu = Robolectric.setupService(CpuAccessibilityService.class);
        // A disabled Force stop is not clicked, and the dialog that follows is not acted on
        // either.
        AccessibilityNodeInfo stopped = button("Force stop");
        stopped.setEnabled(false);
        cpu.onAccessibilityEvent(settings(DETAILS, stopped));
        cpu.onAccessibilityEvent(settings(DIALOG, button("OK")));
        assertTrue(clicks.isEmpty());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(cpu).getGlobalActionsPerformed());

        // The battery service does nothing until canDo is broadcast, then finds the button by id.
        PowerBatteryAccessibilityService power = Robolectric.setupService(PowerBatteryAccessibilityService.class);
        // The label does not contain Force stop, so only the view-id lookup can find this button.
        AccessibilityNodeInfo stop = button("Stop it");
        stop.setViewIdResourceName("com.android.settings:id/force_stop_button");
        power.onAccessibilityEvent(settings(DETAILS, stop));
        assertTrue(clicks.isEmpty());
        // canDo arrives as a broadcast, so the looper is idled before it takes effect; it is
        // turned off again at the end.
        PowerBatteryAccessibilityService.sendCanDo(app, true);
        ShadowLooper.idleMainLooper();
        power.onAccessibilityEvent(settings(DETAILS, stop));
        power.onAccessibilityEvent(settings(DIALOG, button("OK")));
        PowerBatteryAccessibilityService.sendCanDo(app, false);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Stop it", "OK"), clicks);
    }

    @Test
    public void panelShortcutsAndDataToggleFallBack() {
        Robolectric.buildService(NightShiftService.class).create();
        FromBottomToTopView panel = window(FromBottomToTopView.class);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // No calculator installed: a toast says so; once one is, it opens.
        click(panel.findViewById(R.id.iv_tb_bottom_caculater));
        assertEquals(app.getString(R.string.no_calculator_found), ShadowToast.getTextOfLatestToast());
        // Registered with a launcher filter so the calculator lookup resolves to it.
        ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calculator);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculator, launcher);
        click(panel.findViewById(R.id.iv_tb_bottom_caculater));
        assertEquals(calculator, shadowOf(app).getNextStartedActivity().getComponent());

        // Mobile data: no SIM says so; with one, the data settings open.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(panel.findViewById(R.id.iv_cancel_mobiledata));
        assertEquals(app.getString(R.string.sim_not_available), ShadowToast.getTextOfLatestToast());
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        click(panel.findViewById(R.id.iv_cancel_mobiledata));
        // With the SIM ready, the data roaming settings are opened.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** ButterKnife takes one click a frame, so the frame is let run after each. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent started(Class<?> service) {
        // Consumes started services up to the first one for the class, and fails the test if none
        // is queued.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private <T> T window(Class<T> type) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Returns the first added window of the type, in the order the shadow keeps them.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    /** A clickable button of the Settings app; its clicks are logged by label. */
    private AccessibilityNodeInfo button(final String text) {
        // The node is enabled and clickable, and any performed action, not only a click, logs its
        // label.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setClassName(Button.class.getName());
        node.setClickable(true);
        node.setEnabled(true);
        shadowOf(node).setOnPerformActionListener((action, args) -> clicks.add(text));
        return node;
    }

    /** A window-state change of the Settings app whose window holds the given buttons. */
    private static AccessibilityEvent settings(String className, AccessibilityNodeInfo... buttons) {
        // Buttons are direct children of the root, the only level SettingsNode searches; the
        // event's source is set through the shadow.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (AccessibilityNodeInfo button : buttons) {
            shadowOf(root).addChild(button);
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }

    /** Looks nodes up in the shadow's tree the way the platform does: text contained, any case. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SettingsNode extends ShadowAccessibilityNodeInfo {
        @RealObject
        private AccessibilityNodeInfo real;

        /**
         * Matches labels that contain text, ignoring case by lowercasing both in the default
         * locale; only direct children are searched, and unlabeled ones are skipped.
         */
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < real.getChildCount(); i++) {
                CharSequence label = real.getChild(i).getText();
                if (label != null && label.toString().toLowerCase().contains(text.toLowerCase())) {
                    found.add(real.getChild(i));
                }
            }
            return found;
        }

        /**
         * Matches the view-id resource name exactly, so a child with no id never matches.
         */
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < real.getChildCount(); i++) {
                if (id.equals(real.getChild(i).getViewIdResourceName())) {
                    found.add(real.getChild(i));
                }
            }
            return found;
        }
    }
}
