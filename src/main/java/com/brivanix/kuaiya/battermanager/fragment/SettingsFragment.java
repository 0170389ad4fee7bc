/*
 * Builds the settings screen from R.xml.setting_activity_preference and keeps each switch in step
 * with a flag stored through ConfigPrefs. onCreate inflates the preferences, looks up each one,
 * registers this fragment as its click listener, and then sets each switch from its stored flag.
 * Every click goes through onPreferenceClick, which routes by preference key to a handler. The
 * toggle handlers flip the stored flag, set the switch to match and log an analytics event; for
 * some keys they also cancel a notification or start or stop a service. Other handlers create a
 * home shortcut or open a mail app for feedback.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;

import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.brivanix.kuaiya.battermanager.service.NightShiftService;
import android.preference.SwitchPreference;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;
import app.battery.util.ShortcutHelper;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Set in restoreSwitchStates; the toggle handlers that cancel notifications rely on onCreate
     * having run it first.
     */
    private NotificationManager mNotificationManager;
    /**
     * The hosting activity, captured in onCreate and used as the Context for prefs, services and
     * analytics.
     */
    private Activity mContext;
    private SwitchPreference temperatureAlarmSwitch;

        private SwitchPreference notificationSwitch;
        private SwitchPreference memoryOptimizationSwitch;
        private SwitchPreference appInstallSwitch;
        private SwitchPreference appUninstallSwitch;
        private SwitchPreference lowPowerSwitch;
        private SwitchPreference safeReportSwitch;
        private SwitchPreference quickPanelSwitch;
        private Preference shortcutPreference;
        private Preference feedbackPreference;
        private Preference versionPreference;


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Order matters: the preferences must be inflated before bindPreferences can find
            // them, and the switch fields must be bound before restoreSwitchStates sets them.
            super.onCreate(savedInstanceState);
            mContext = getActivity();
            addPreferencesFromResource(R.xml.setting_activity_preference);
            bindPreferences();
            restoreSwitchStates();
        }

        private void restoreSwitchStates(){
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The defaults here match the defaults the toggle handlers read, so an unset key shows
            // the same state the first click will flip; only QuickPanel starts off.
            boolean isNotificationOpen = ConfigPrefs.getBoolean(mContext, "notification", true);
            notificationSwitch.setChecked(isNotificationOpen);

            boolean QuickPanel = ConfigPrefs.getBoolean(mContext, "QuickPanel", false);
            quickPanelSwitch.setChecked(QuickPanel);

            boolean isMemOpen = ConfigPrefs.getBoolean(mContext, "mSpToogleMemory", true);
            memoryOptimizationSwitch.setChecked(isMemOpen);

            boolean isAppInstallOpen = ConfigPrefs.getBoolean(mContext, "mSpToogleAppInstall", true);
            appInstallSwitch.setChecked(isAppInstallOpen);

            boolean isAppUninstallOpen = ConfigPrefs.getBoolean(mContext, "mSpToogleAppUnInstall", true);
            appUninstallSwitch.setChecked(isAppUninstallOpen);

            boolean isLessThirtyOpen = ConfigPrefs.getBoolean(mContext, "mSpLessThirty", true);
            lowPowerSwitch.setChecked(isLessThirtyOpen);

            boolean isSafeReportOpen = ConfigPrefs.getBoolean(mContext, "mSpSafeReport", true);
            safeReportSwitch.setChecked(isSafeReportOpen);

            // Unlike the other switches, this flag is read with getAppBoolean, which takes no
            // context.
            boolean isOverHeatingOpen = ConfigPrefs.getAppBoolean("isSpToogleeOverHeating", true);
            temperatureAlarmSwitch.setChecked(isOverHeatingOpen);
        }


        private void bindPreferences() {
            // getPreferenceScreen returns the hierarchy that addPreferencesFromResource built in
            // onCreate.
            PreferenceScreen preferenceScreen = this.getPreferenceScreen();
            // Each key must exist in the XML and must name a SwitchPreference there; a missing key
            // leaves a null field, which the listener registration below then dereferences.
            notificationSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_notification");
            memoryOptimizationSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_noti_optimization_reminder");
            appInstallSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_appinstall");
            appUninstallSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_app_uninstall");
            lowPowerSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_noti_low_power");
            safeReportSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_safe_report");
            temperatureAlarmSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_temperature_alarm");
            shortcutPreference = preferenceScreen.findPreference("create_shortcut");
            quickPanelSwitch = (SwitchPreference) preferenceScreen.findPreference("switch_quick_panel");
            feedbackPreference = preferenceScreen.findPreference("feedback");
            versionPreference = preferenceScreen.findPreference("version");

            notificationSwitch.setOnPreferenceClickListener(this);
            memoryOptimizationSwitch.setOnPreferenceClickListener(this);
            appInstallSwitch.setOnPreferenceClickListener(this);
            appUninstallSwitch.setOnPreferenceClickListener(this);
            lowPowerSwitch.setOnPreferenceClickListener(this);
            safeReportSwitch.setOnPreferenceClickListener(this);
            temperatureAlarmSwitch.setOnPreferenceClickListener(this);
            shortcutPreference.setOnPreferenceClickListener(this);
            quickPanelSwitch.setOnPreferenceClickListener(this);
            feedbackPreference.setOnPreferenceClickListener(this);
            versionPreference.setOnPreferenceClickListener(this);

            // Runs here, after versionPreference has been found, because it writes that
            // preference's summary.
            showVersionSummary();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            if (key.equals("switch_notification")) {
                toggleNotification();
            } else if (key.equals("switch_noti_optimization_reminder")) {
                toggleMemoryOptimization();
            } else if (key.equals("switch_appinstall")) {
                toggleAppInstall();
            } else if (key.equals("switch_app_uninstall")) {
                toggleAppUninstall();
            } else if (key.equals("switch_noti_low_power")) {
                toggleLowPower();
            } else if (key.equals("switch_safe_report")) {
                toggleSafeReport();
            } else if (key.equals("switch_temperature_alarm")) {
                toggleTemperatureAlarm();
            } else if (key.equals("create_shortcut")) {
                createShortcut();
            } else if (key.equals("switch_quick_panel")) {
                toggleQuickPanel();
            } else if (key.equals("feedback")) {
                sendFeedbackEmail();
            } else if (key.equals("version")) {

            }
            // Returning false does not mark the click as handled, which leaves any further
            // framework handling of the preference to run.
            return false;
         }

        private void showVersionSummary() {
            PackageManager manager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            try {
                PackageInfo info = null;
                // Flags 0 requests basic package info, which is enough for versionName; if the
                // lookup fails, the summary keeps its XML value.
                info = manager.getPackageInfo(packageName, 0);
                versionPreference.setSummary(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }


        private void sendFeedbackEmail() {
            // ACTION_SENDTO with a mailto URI matches only activities that handle mailto links.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");

            try {
                // The return value is ignored; when no mail app exists, the click does nothing
                // visible.
                startActivitySafely(mContext, intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


        /**
         * Returns true only when startActivity returns without throwing; a null context or intent,
         * or any exception, yields false, with the stack trace printed for exceptions.
         */
        public static boolean startActivitySafely(Context context, Intent intent) {
            boolean result = false;
            if (context != null && intent != null) {
                try {
                    context.startActivity(intent);
                    result = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }


        private void createShortcut() {
            // Uses the power_saving string as the shortcut label; building the shortcut itself is
            // left to ShortcutHelper.
            ShortcutHelper.createShortcut(getString(R.string.power_saving), mContext);
        }

        private void toggleTemperatureAlarm() {
            // Decides from the stored flag, not from the switch's checked state, then sets the
            // switch explicitly so the widget matches the stored value whatever the click did to
            // it. Turning the alarm off also cancels notification id 501.
            if (ConfigPrefs.getBoolean(mContext, "isSpToogleeOverHeating", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭高温通知", "点击");
                temperatureAlarmSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("isSpToogleeOverHeating", false);
                mNotificationManager.cancel(501);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("开启高温通知", "点击");
                temperatureAlarmSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("isSpToogleeOverHeating", true);
            }
        }


        private void toggleSafeReport() {
            // Same pattern as the other toggles with default true: the first click on an unset key
            // turns the report off.
            if (ConfigPrefs.getBoolean(mContext, "mSpSafeReport", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭控制面板通知", "点击");
                safeReportSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("mSpSafeReport", false);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("开启控制面板通知", "点击");
                safeReportSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("mSpSafeReport", true);
            }
        }

        private void toggleLowPower() {
            // Key mSpLessThirty with default true; both branches change only the stored flag, the
            // switch and the logged event.
            if (ConfigPrefs.getBoolean(mContext, "mSpLessThirty", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭低电量通知", "点击");
                lowPowerSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("mSpLessThirty", false);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("开启低电量通知", "点击");
                lowPowerSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("mSpLessThirty", true);
            }
        }

        private void toggleQuickPanel() {
            // Default false, so the first click on an unset key turns the panel on and starts
            // NightShiftService; turning it off stops that service.
            if (ConfigPrefs.getBoolean(mContext, "QuickPanel", false)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭底部快捷面板", "点击");
                quickPanelSwitch.setChecked(false);
                // Stored with setBoolean and the context, like the notification flag, while most
                // other toggles write with setAppBoolean.
                ConfigPrefs.setBoolean(mContext, "QuickPanel", false);
                Intent floatingBallIntent = new Intent(mContext,
                        NightShiftService.class);
                floatingBallIntent.putExtra("show_shifnight_view", false);
                mContext.stopService(floatingBallIntent);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("打开底部快捷面板", "点击");
                quickPanelSwitch.setChecked(true);
                ConfigPrefs.setBoolean(mContext, "QuickPanel", true);
                Intent floatingBallIntent = new Intent(mContext,
                        NightShiftService.class);
                mContext.startService(floatingBallIntent);
            }
        }

        private void toggleAppUninstall() {
            // Key mSpToogleAppUnInstall with default true, kept separate from the install key
            // handled below.
            if (ConfigPrefs.getBoolean(mContext, "mSpToogleAppUnInstall", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭卸载通知", "点击");
                appUninstallSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("mSpToogleAppUnInstall", false);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("开启卸载通知", "点击");
                appUninstallSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("mSpToogleAppUnInstall", true);
            }
        }

        /**
         * Key mSpToogleAppInstall with default true, written back with setAppBoolean; no
         * notification is cancelled when it is turned off.
         */
        private void toggleAppInstall() {
            if (ConfigPrefs.getBoolean(mContext, "mSpToogleAppInstall", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭安装通知", "点击");
                appInstallSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("mSpToogleAppInstall", false);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("开启安装通知", "点击");
                appInstallSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("mSpToogleAppInstall", true);
            }
        }

        private void toggleMemoryOptimization() {
            // Turning this off also cancels notification id 503; turning it on posts nothing here.
            if (ConfigPrefs.getBoolean(mContext, "mSpToogleMemory", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent( "关闭优化通知", "点击");
                memoryOptimizationSwitch.setChecked(false);
                ConfigPrefs.setAppBoolean("mSpToogleMemory", false);
                mNotificationManager.cancel(503);
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent( "开启优化通知", "点击");
                memoryOptimizationSwitch.setChecked(true);
                ConfigPrefs.setAppBoolean("mSpToogleMemory", true);
            }
        }

        private void toggleNotification() {
            // BatteryService.instance is used without a null check, so the service must have set
            // its static instance before this switch is clicked.
            if (ConfigPrefs.getBoolean(mContext, "notification", true)) {
                AnalyticsTracker.getInstance(mContext).trackEvent("关闭通知", "点击");
                BatteryService.instance.hideNotification();
                notificationSwitch.setChecked(false);
                ConfigPrefs.setBoolean(mContext, "notification", false);
                // Notification id 500 is cancelled only when the manager exists; the other toggles
                // call cancel without this check.
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(500);
                }
            } else {
                AnalyticsTracker.getInstance(mContext).trackEvent("打开通知", "点击");
                BatteryService.instance.showNotification();
                notificationSwitch.setChecked(true);
                ConfigPrefs.setBoolean(mContext, "notification", true);
            }
        }
}
