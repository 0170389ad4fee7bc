/*
 * Both openers follow one path: they read the stored package from DefaultAppStore and, only when
 * none is stored, resolve the intent and remember the first match, then launch that package's
 * launcher intent. Once stored, that package is used even if another app would now resolve first.
 */
package app.battery.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.provider.MediaStore;

import java.util.List;

/**
 * Opens the device's camera or clock app. The app found first is kept in DefaultAppStore and
 * opened from then on.
 */
public class SystemAppLauncher {

    public static void openCameraApp(Context context) {
        String pkg = DefaultAppStore.getDefaultCamera(context);
        if (pkg == null) {
            // Queried with flags 0, so activities outside the default category also match.
            pkg = findApp(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            if (pkg != null) {
                // Only a found package is stored, so a device without a camera app is queried
                // again on each call.
                DefaultAppStore.setDefaultCamera(context, pkg);
            }
        }
        launch(context, pkg);
    }

    public static void openClockApp(Context context) {
        String pkg = DefaultAppStore.getDefaultClock(context);
        if (pkg == null) {
            pkg = findApp(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
            if (pkg != null) {
                DefaultAppStore.setDefaultClock(context, pkg);
            }
        }
        launch(context, pkg);
    }

    /** The package of the first activity that handles the intent, or null. */
    private static String findApp(Context context, Intent intent) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        // The first entry is taken as PackageManager returns it, so its order decides which app
        // wins when several match.
        return infos.get(0).activityInfo.packageName;
    }

    /** Does nothing when there is no app or it has no launch intent. */
    private static void launch(Context context, String pkg) {
        if (pkg == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // NEW_TASK lets a context that is not an activity, such as the application or a
            // service, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
