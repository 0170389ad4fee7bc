/*
 * Reports whether the system build properties hold any of three MIUI-specific keys. An IOException
 * while reading them counts as not MIUI.
 */
package app.battery.util;

import java.io.IOException;

public final class MiuiDetector {

    /**
     * @return True if the device is running MIUI.
     */
    public static boolean isMiui() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (final IOException e) {
        }
        return false;
    }
}
