/*
 * A lazily created singleton that holds the application context. start() does its work at most
 * once per instance, and so once per process, however often it is called.
 */
package app.battery.util;

import android.content.Context;
import android.content.Intent;

import com.brivanix.kuaiya.battermanager.service.BatteryService;

/**
 * Start work done once per process, when the main screen first opens: the battery service is
 * started again if it is not running.
 */
public class StartupTaskManager {
    private static StartupTaskManager instance;

    private final Context context;
    private boolean started;

    private StartupTaskManager(Context context) {
        this.context = context;
    }

    public static synchronized StartupTaskManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold an activity alive.
            instance = new StartupTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // Set before the service start, so a repeated call returns early even if that start fails.
        started = true;
        if (!BatteryService.serviceRunning) {
            context.startService(new Intent(context, BatteryService.class));
        }
    }
}
