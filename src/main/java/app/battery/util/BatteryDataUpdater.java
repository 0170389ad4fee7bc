/*
 * Application-wide singleton that, on each update call, reads the sticky battery broadcast and
 * writes its extras into the shared PowerModeHelper.batteryInfo object. No receiver stays
 * registered, so the figures are only as fresh as the last update call.
 */
package app.battery.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.brivanix.kuaiya.battermanager.bean.Battery_Info_Data;

/**
 * Copies the current battery state into PowerModeHelper.batteryInfo, so screens opened from the
 * service (the alerts, the texts of BatteryTextHelper) read fresh figures.
 */
public class BatteryDataUpdater {

    private static BatteryDataUpdater sInstance;

    private final Context context;

    private BatteryDataUpdater(Context context) {
        // Keeps the application context, so the singleton never holds the Activity that first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized BatteryDataUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryDataUpdater(context);
        }
        return sInstance;
    }

    /**
     * Reads the sticky battery broadcast; does nothing when none has been sent yet.
     */
    public void update() {
        // A null receiver registers nothing; Android only returns the last sticky battery
        // broadcast.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        Battery_Info_Data info = PowerModeHelper.batteryInfo;
        // Level and scale are stored raw, not as a percent: level 45 with scale 100 means 45
        // percent, and a missing level reads as 0.
        info.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        info.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        info.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
        info.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
        info.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
        info.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        info.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
        info.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }
}
