/*
 * Holds app-wide power-mode state in static fields and writes device settings from it.
 * applyPowerMode takes an Advance_Mode_data and in turn sets haptic feedback, warns when mobile
 * data is wanted without a SIM, stores the mode and calls MobileDataHelper, then sets Wi-Fi,
 * Bluetooth, vibrate, brightness, master sync and, on the first mode, the screen timeout, before
 * marking the mode advanced. applyBatteryLevelSettings is a fixed preset driven by the battery
 * value. Both methods write the earlier brightness and timeout into savedBrightness and
 * savedTimeout and share window, so a Window kept from an Activity call is reused by later calls
 * made with another context. Most steps catch their own exceptions, so one failed setting does not
 * stop the rest.
 */
package app.battery.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivanix.kuaiya.battermanager.bean.Battery_Info_Data;
import com.brivanix.kuaiya.battermanager.bean.Manufacture;
import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.tools.doc.battery.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class PowerModeHelper
{
    /**
     * Shared by both methods and fetched again on each use.
     */
    private static AudioManager audioManager;
    /**
     * These two record the airplane state read on API below 17, one per battery branch.
     */
    private static boolean airplaneModeOn;
    private static boolean airplaneModeOnLegacy;
    public static int screenSize;
    /**
     * System brightness read just before it is changed; set to 0 when the setting is missing.
     */
    private static int savedBrightness;
    /**
     * Window of the most recent Activity passed in; applyPowerMode uses it when called with a
     * non-Activity context.
     */
    private static Window window;
    /**
     * Set from the window by applyBatteryLevelSettings; applyPowerMode's non-Activity branch
     * reuses it or reads it fresh when null.
     */
    private static WindowManager.LayoutParams windowParams;
    private static int savedTimeout;
    /**
     * Last timeout written, in milliseconds.
     */
    private static int screenTimeout;

    public static Hashtable<String, String> healthNames = new Hashtable<String, String>();
    public static Hashtable<String, String> pluggedNames = new Hashtable<String, String>();
    public static Hashtable<String, String> statusNames = new Hashtable<String, String>();
    public static Battery_Info_Data batteryInfo = new Battery_Info_Data();
    public static int selectedIndex = 0;

    public static String musicHours, capacityMah, internetHours, standbyHours, talkHours, videoHours;
    public static String[] deviceValues;
    public static boolean isModeActive = false;

    /**
     * Parallel to standbyLabels, so both must keep the same length and order. Indices 0-4 hold
     * seconds and 5-12 hold minutes; applyPowerMode relies on that split.
     */
    public static int[] standbyDurations = new int[] {5, 10, 15, 30, 45, 1, 2, 5, 10, 15, 20, 25, 30};
    public static String[] standbyLabels = new String[] {"5 sec", "10 sec", "15 sec", "30 sec", "45 sec", "1 min", "2 min", "5 min", "10 min", "15 min", "20 min", "25 min", "30 min"};
    public static ArrayList<Manufacture> manufactures = new ArrayList<Manufacture>();

    /**
     * Set just before MobileDataHelper.applyMobileData, which is passed only a context; keep the
     * assignment ahead of that call.
     */
    static Advance_Mode_data currentMode = null;

    /**
     * Sets the ringer to normal, turns airplane mode off on API below 17, sets full brightness and
     * a 30 s screen timeout.
     */
    public static void applyBatteryLevelSettings(Activity context, int battery)
    {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is set to normal whatever the battery value.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // Both branches turn airplane mode off on API below 17 and differ only in which field
        // records the state and whether exceptions are caught; from API 17 the setting lives in
        // Settings.Global, so newer devices skip this step.
        if (battery < 3)
        {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                ContentResolver contentResolver = context.getContentResolver();
                airplaneModeOnLegacy = Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                Log.e("flightmode_enable",airplaneModeOnLegacy+"");
                if(airplaneModeOnLegacy==true){//开启了飞行模式
                    // The branch runs only when airplane mode is on, so this always writes 0, and
                    // the broadcast below always carries state false.
                    Settings.System.putInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, airplaneModeOnLegacy ? 0: 1);
                    Intent intent=new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intent.putExtra("state",airplaneModeOnLegacy?false:true);
                    context.sendBroadcast(intent);
                }
            }
        }
        else
        {
            ContentResolver contentResolver = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                try{
                    contentResolver = context.getContentResolver();
                    airplaneModeOn = Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e("flightmode_enable",airplaneModeOn+"");
                    if(airplaneModeOn){//开启了飞行模式
                        Settings.System.putInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0: 1);
                        Intent intent=new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state",airplaneModeOn?false:true);
                        context.sendBroadcast(intent);
                        Log.e("if","if");
                    }
                } catch (Exception e){
                    Log.e("flightmode_enable",""+e.toString());
                }
            }
        }

        try
        {
            //更改屏幕亮度
            window = context.getWindow();
            windowParams = window.getAttributes();

            //获得系统的亮度
            savedBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            int newBackLightValue = 255;
            // 1.0f is full brightness for this window only, while 255 written to the system
            // setting is its maximum and stays after the app leaves.
            windowParams.screenBrightness = 1.0f;
            window.setAttributes(windowParams);
            Log.e("SysBackLightValue", "" + newBackLightValue);
            // Settings.System.SCREEN_BRIGHTNESS 范围0-255
            Settings.System.putInt(context.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,newBackLightValue);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
            savedBrightness = 0;

            Toast.makeText(context,
                    context.getResources()
                            .getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
                    .show();
        }
        catch (SecurityException e)
        {
            // Writing system settings without permission throws here; the method carries on to the
            // timeout step.
            e.printStackTrace();
        }

        //30sec = 30x1000 ms
        screenTimeout = 30 * 1000;

        try
        {
            savedTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
            Log.e("newTimeoutTime", "" + screenTimeout);
            Log.e("screenTimeoutMillis", "" + savedTimeout);
            //设定屏幕关闭时间
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", screenTimeout);
            // Reading back after the write leaves savedTimeout holding the new timeout once the
            // write succeeds, not the one read first.
            savedTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
            Log.e("screenTimeoutMillis", "" + savedTimeout);
        }
        catch (Settings.SettingNotFoundException | SecurityException e)
        {
            e.printStackTrace();
        }
    }

    public static void applyPowerMode(Context context, Advance_Mode_data modeData,boolean showToast,boolean isFirstMode)
    {
        // With a null context nothing is applied and the mode is not marked advanced.
        if (context != null) {
            //触感反馈
            if (modeData.getTactile() != null && modeData.getTactile().booleanValue() == true) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 the app needs the write-settings grant; without it the
                        // system screen opens and the write is skipped until a later call after
                        // the grant.
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Settings.System.putInt(context.getContentResolver(),Settings.System.HAPTIC_FEEDBACK_ENABLED,1);
                        }
                    } else {
                        Settings.System.putInt(context.getContentResolver(),Settings.System.HAPTIC_FEEDBACK_ENABLED,1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Settings.System.putInt(context.getContentResolver(),Settings.System.HAPTIC_FEEDBACK_ENABLED,0);
                        }
                    } else {
                        Settings.System.putInt(context.getContentResolver(),Settings.System.HAPTIC_FEEDBACK_ENABLED,0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //移动网络：没有SIM卡时提示用户
            if(modeData.isMobiledata() && ((TelephonyManager)MainApplication.instance.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_ABSENT){
                ToastUtil.showToast(MainApplication.instance.getResources().getString(R.string.sim_not_available));
            }

            currentMode = modeData;
            MobileDataHelper.applyMobileData(context);

            //WIFI
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if (modeData.isWifi())
            {
                // Wi-Fi follows isWifi directly.
                wifiManager.setWifiEnabled(true);
            }
            else
            {
                wifiManager.setWifiEnabled(false);
            }

            //BLUETOOTH
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter the step is skipped, with a toast only when showToast is
            // set.
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                if(showToast){
                    try{
                        Toast.makeText(context, context.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }else {
                try{
                    if (modeData.isBluetooth()){
                        mBluetoothAdapter.enable();
                    }else{
                        mBluetoothAdapter.disable();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            //振动模式
            try{
                if (modeData.isVibrate()){
                    // A false vibrate flag leaves the ringer mode as it is.
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //调整屏幕亮度
            if (context instanceof Activity) {
                window = ((Activity)context).getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                try
                {
                    //Get System Brightness
                    savedBrightness = Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);

                    //更改屏幕亮度
                    int newBackLightValue = 255 * modeData.getBrightness() / 100 ;
                    if (attributes == null) {
                        attributes = window.getAttributes();
                    }
                    attributes.screenBrightness = modeData.getBrightness() / 100f;
                    window.setAttributes(attributes);
                    Settings.System.putInt(context.getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS,newBackLightValue);
                }
                catch (Settings.SettingNotFoundException e)
                {
                    e.printStackTrace();
                    savedBrightness = 0;
                    if(showToast){
                        Toast.makeText(context, context.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            } else if (window != null) {
                try
                {
                    //Get System Brightness
                    savedBrightness = Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);

                    //更改屏幕亮度
                    int newBackLightValue = 255 * modeData.getBrightness() / 100 ;
                    if (windowParams == null) {
                        windowParams = window.getAttributes();
                    }
                    windowParams.screenBrightness = modeData.getBrightness() / 100f;
                    window.setAttributes(windowParams);
                    Settings.System.putInt(context.getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS,newBackLightValue);
                }
                catch (Settings.SettingNotFoundException e)
                {
                    e.printStackTrace();
                    savedBrightness = 0;
                    if(showToast){
                        Toast.makeText(context, context.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            }

            //调整同步
            try{
                if (modeData.isSynch()){
                    // Master sync applies to every account on the device.
                    ContentResolver.setMasterSyncAutomatically(true);
                }else{
                    ContentResolver.setMasterSyncAutomatically(false);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //设定屏幕关闭时间
            if(isFirstMode)
            {
                // the first five entries are seconds, the rest minutes
                if (modeData.getStandbytime() < 5) {
                    // getStandbytime must be an index 0-12 into standbyDurations, and this lookup
                    // sits outside the try; index 3 gives 30 × 1000 = 30000 ms, while index 7
                    // takes the else branch and gives 5 × 1000 × 60 = 300000 ms.
                    screenTimeout = PowerModeHelper.standbyDurations[modeData.getStandbytime()] * 1000;
                } else {
                    screenTimeout = PowerModeHelper.standbyDurations[modeData.getStandbytime()] * 1000 * 60;
                }
                try
                {
                    savedTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
                    Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", screenTimeout);
                    savedTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
                }
                catch (Settings.SettingNotFoundException | SecurityException e)
                {
                    e.printStackTrace();
                }
            }
            // The mode is marked advanced even when some settings above failed.
            modeData.setAdvancemode(true);
        }
    }

    /**
     * Starts BatteryService with this context.
     */
    public static void startBatteryService(Context context) {
        context.startService(new Intent(context, BatteryService.class));
    }

}
