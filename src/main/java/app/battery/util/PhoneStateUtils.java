/*
 * Reads the call state from TelephonyManager: any state other than idle counts as in a call, and a
 * missing telephony service counts as not in a call.
 */
package app.battery.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Call state of the phone, so alerts can wait while the user talks.
 */
public class PhoneStateUtils {

    /**
     * True while a call rings or is off the hook.
     */
    public static boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
