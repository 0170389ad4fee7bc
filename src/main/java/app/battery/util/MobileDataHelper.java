/*
 * Reads the current mobile data state from FromBottomToTopView, compares it with the one the
 * current power mode asks for, and toggles it only when they differ.
 */
package app.battery.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;

/**
 * Turns mobile data on or off as the power mode just applied wants it. Without a SIM card there is
 * nothing to switch.
 */
class MobileDataHelper {

    static void applyMobileData(Context context) {
        Advance_Mode_data mode = PowerModeHelper.currentMode;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no mode applied yet, no telephony service or no SIM, mobile data is left untouched.
        if (mode == null || tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return;
        }
        // Switching only on a mismatch means nothing is toggled when the state already matches.
        if (FromBottomToTopView.mobiledata_enable_disable() != mode.isMobiledata()) {
            FromBottomToTopView.turnOnDataConnection(mode.isMobiledata(), context);
        }
    }
}
