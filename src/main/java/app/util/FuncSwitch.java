/*
 * Parses the config string as an int. An empty value, or one that fails to parse such as "two",
 * leaves the default 1, and zero or negative numbers pass through unchanged.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.battery.util.AdManager;

/**
 * The number of app entries after which the junk result screen preloads its native ad, from the
 * remote key "junk_native_entry_count" (default 1).
 */
public class FuncSwitch {

    public static int get(Context context) {
        int count = 1;
        String configValue = AdManager.getInstance(context).getConfigValue("junk_native_entry_count", "1");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                count = Integer.parseInt(configValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
