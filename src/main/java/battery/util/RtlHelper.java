/*
 * Takes the direction from the default locale, not from a view or configuration, so it follows
 * Locale.getDefault() at the time of the call.
 */
package battery.util;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import java.util.Locale;

public class RtlHelper {

    /** True when the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
