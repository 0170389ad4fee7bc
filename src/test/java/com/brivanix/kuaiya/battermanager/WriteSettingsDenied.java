package com.brivanix.kuaiya.battermanager;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** Settings.System writes as the platform answers them: refused while the app may not write. */
@Implements(Settings.System.class)
public class WriteSettingsDenied extends ShadowSettings.ShadowSystem {
    @Implementation
    protected static boolean putStringForUser(ContentResolver cr, String name, String value, int userHandle) {
        if (!Settings.System.canWrite(RuntimeEnvironment.getApplication())) {
            throw new SecurityException("was not granted this permission: android.permission.WRITE_SETTINGS.");
        }
        return ShadowSettings.ShadowSystem.putStringForUser(cr, name, value, userHandle);
    }
}
