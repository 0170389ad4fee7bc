/*
 * Robolectric shadow of Settings.System that refuses writes while the app lacks the write-settings
 * app-op, so a test can flip that permission with allow and see writes fail or land. allow sets
 * the op's mode for the app's own uid and package name, and putStringForUser checks canWrite on
 * every write that reaches it.
 */
package com.brivanix.kuaiya.battermanager;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.os.Process;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/** Settings.System writes as the platform answers them: refused while the app may not write. */
@Implements(Settings.System.class)
public class WriteSettingsDenied extends ShadowSettings.ShadowSystem {
    /** Lets the app write system settings, or takes that away, as the user does in the platform's settings. */
    public static void allow(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Implementation
    protected static boolean putStringForUser(ContentResolver cr, String name, String value, int userHandle) {
        // A refused write throws SecurityException before anything is stored, so the setting keeps
        // its earlier value.
        if (!Settings.System.canWrite(RuntimeEnvironment.getApplication())) {
            throw new SecurityException("was not granted this permission: android.permission.WRITE_SETTINGS.");
        }
        // An allowed write goes to Robolectric's ordinary settings store, where getInt reads it
        // back.
        return ShadowSettings.ShadowSystem.putStringForUser(cr, name, value, userHandle);
    }
}
