/*
 * Static getters and setters for app settings, mostly kept in the default shared preferences with
 * one key per setting. Two values go through ConfigPrefs instead: the notification flag and the
 * smart power enable flag. The last-dialog memory values live in a separate "batterysaver" file.
 * Reads never fail on a missing key; each getter returns its hard-coded default until a setter has
 * run. Setters on the default preferences use apply, so the value is visible to later reads at
 * once, but the disk write happens in the background.
 */
package app.battery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {

    /**
     * Returns -1 until setMode has stored a value, so callers can tell an unset mode from any
     * stored one.
     */
    public static int getMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("mode",-1);
    }

    public static void setMode(Context context, int mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("mode", mode).apply();
    }

    public static boolean getModeFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("modeflag", false);
    }

    public static void setModeFlag(Context context, boolean modeflag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("modeflag", modeflag).apply();
    }

    /**
     * Reads the same default preferences as getModeFlag but under its own "startflag" key, so the
     * two flags are independent.
     */
    public static boolean getStartFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startflag", false);
    }

    public static void setStartFlag(Context context, boolean modeflag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("startflag", modeflag).apply();
    }

    /**
     * There is no setter for "connecting_plug" here, so unless some other code writes that key
     * this returns false.
     */
    public static boolean getConnectingPlug(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("connecting_plug", false);
    }

    public static int getDeviceSizeFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("devicesize_flag", 0);
    }

    public static void setDeviceSizeFlag(Context context, int flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("devicesize_flag", flag).apply();
    }
    public static String getAdModeData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("adMode_data","");
    }

    public static void setAdModeData(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("adMode_data", json).apply();
    }

    public static int getBrightness(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("brightness", 0);
    }

    public static void setBrightness(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("brightness", value).apply();
    }

    /**
     * The splash flag has only a setter here, so reading it needs code outside this class.
     */
    public static void setSplashFlag(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("splashflag", show).apply();
    }

    public static String getBatteryDetails(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("battery_details","");
    }

    public static void setBatteryDetails(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("battery_details", json).apply();
    }

    public static boolean getDeviceDataFlag(Context context) {
        // Unlike most flags here this defaults to true, so it reads as set until
        // setDeviceDataFlag(false) has been called.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("device_data_flag",true);
    }

    public static void setDeviceDataFlag(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("device_data_flag", flag).apply();
    }

    /**
     * "sound" has no setter here and defaults to true.
     */
    public static boolean getSound(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound", true);
    }

    public static boolean getNotification(Context context) {
        // This reads from the "config" file kept by ConfigPrefs, not from the default preferences
        // used by the other getters, so a "notification" value written to the default preferences
        // is not seen here.
        return ConfigPrefs.getBoolean(context,"notification", true);
    }

    public static boolean getStartAppOnCharging(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Start_App_on_Charging", false);
    }

    public static void setStartAppOnCharging(Context context, boolean startApp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Start_App_on_Charging", startApp).apply();
    }

    public static String getSaveBatteryCache(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("save_battery_cache","");
    }

    public static void setSaveBatteryCache(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("save_battery_cache", json).apply();
    }

    public static int getSmartPower(Context context) {
        // When nothing has been stored this returns 30, not 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("smart_power", 30);
    }

    public static void setSmartPower(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("smart_power", value).apply();
    }

    public static void setSmartPowerEnable(Context context, boolean smartPowerEnable) {
        // The context argument is unused; ConfigPrefs.setAppBoolean goes through
        // MainApplication.instance and commits synchronously to the "config" file.
        ConfigPrefs.setAppBoolean("smart_power_enable",smartPowerEnable);
    }
    public static boolean getSmartPowerEnable(Context context) {
        // Reads the same "config" entry that setSmartPowerEnable writes, and is false until it has
        // been set.
        return ConfigPrefs.getAppBoolean("smart_power_enable",false);
    }

    public static int getSmartPowerLowerModeId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("smart_power_lower_mode_id", -1);
    }

    public static void setSmartPowerLowerModeId(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("smart_power_lower_mode_id",id).apply();
    }

    public static int getSmartPowerHigherModeId(Context context) {
        // The lower and higher mode ids have different defaults, -1 and -4, so an unset lower id
        // and an unset higher id read back as different values.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("smart_power_higher_mode_id", -4);
    }

    public static void setSmartPowerHigherModeId(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("smart_power_higher_mode_id",id).apply();
    }

    /**
     * Defaults to true: ChargePromptActivity asks once, then clears it.
     */
    public static boolean getShowChargePrompt(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_charge_prompt", true);
    }

    public static void setShowChargePrompt(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_charge_prompt",show).apply();
    }

    public static int getLastDialogMemoryCount(Context context) {
        // The last-dialog memory count and time live in the private "batterysaver" file, not in
        // the default preferences. Both read 0 until set.
        return context.getSharedPreferences("batterysaver", Context.MODE_PRIVATE).getInt("lastdialogmemorycount", 0);
    }

    public static long getLastDialogMemoryTime(Context context) {
        return context.getSharedPreferences("batterysaver", Context.MODE_PRIVATE).getLong("lastdialogmemorytime", 0);
    }

    public static void setLastDialogMemoryCount(Context context, int lastdialogmemorycount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("batterysaver", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("lastdialogmemorycount", lastdialogmemorycount);
        // Unlike the apply calls above, commit blocks until the count has been written.
        edit.commit();
    }

    public static void setLastDialogMemoryTime(Context context, long lastdialogmemorytime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("batterysaver", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("lastdialogmemorytime", lastdialogmemorytime);
        edit.commit();
    }
}
