/*
 * Reads the stored long count, which defaults to 0, and narrows it to int.
 */
package app.util;

import app.battery.util.ConfigPrefs;

/**
 * How many times the app has been entered: SplashActivity counts each start in "boost_time".
 */
public class EntryConfig {

    public static int getCount() {
        return ConfigPrefs.getAppLong("boost_time", 0L).intValue();
    }
}
