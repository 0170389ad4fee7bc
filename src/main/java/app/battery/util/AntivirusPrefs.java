/*
 * Saves the last clean time in the "antivirus_shared" preferences file, as a string under one key
 * and as a long under another. The two setters write separate keys, so setting one leaves the
 * other value unchanged.
 */
package app.battery.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AntivirusPrefs {

    public static void setLastCleanTime(Context context, String time) {
        SharedPreferences preferences = context.getSharedPreferences("antivirus_shared",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_clean_time", time);
        // commit writes to disk on the calling thread and returns only after the write has
        // finished.
        editor.commit();
    }

    public static void setLastCleanTimeLong(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences("antivirus_shared",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_clean_time_long", time);
        editor.commit();
    }
}
