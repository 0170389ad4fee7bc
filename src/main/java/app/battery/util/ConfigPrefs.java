/*
 * Gives static access to one private "config" preferences file, opened once and cached in a static
 * field that all methods share. Each getter or setter first calls initPrefs. The variants that
 * take a Context use that context only on the very first open. The App variants use
 * MainApplication.instance, so they need that field set before they are first called. Every setter
 * uses commit, so it blocks until the value is written.
 */
package app.battery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.battermanager.common.MainApplication;

public class ConfigPrefs {
    /**
     * Shared by all callers and set only once. After the first initPrefs call, any context passed
     * in later is ignored.
     */
    private static SharedPreferences prefs;

    public static void initPrefs(Context context) {

        // The null check opens the file at most once. Without it every call would fetch the
        // preferences object again.
        if (prefs == null) {
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static String getString(Context context, String key, String defValue) {
        initPrefs(context);
        return prefs.getString(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        initPrefs(context);
        prefs.edit().putInt(key, value).commit();
    }

    public static void setAppInt(String key, int value) {
        // If MainApplication.instance is still null and the file has not been opened yet,
        // getSharedPreferences is called on null and throws NullPointerException.
        initPrefs(MainApplication.instance);
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        initPrefs(context);
        return prefs.getInt(key, defValue);
    }

    public static int getAppInt(String key, int defValue) {
        initPrefs(MainApplication.instance);
        return prefs.getInt(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        initPrefs(context);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void setAppBoolean(String key, boolean value) {
        initPrefs(MainApplication.instance);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        initPrefs(context);
        return prefs.getBoolean(key, defValue);
    }

    public static boolean getAppBoolean(String key, boolean defValue) {
        initPrefs(MainApplication.instance);
        return prefs.getBoolean(key, defValue);
    }

    public static void setLong(Context context, String key, Long value) {
        initPrefs(context);
        // value is a boxed Long and is unboxed for putLong, so passing null throws
        // NullPointerException before anything is written.
        prefs.edit().putLong(key, value).commit();
    }

    public static void setAppLong(String key, Long value) {
        initPrefs(MainApplication.instance);
        prefs.edit().putLong(key, value).commit();
    }

    public static Long getLong(Context context, String key, Long defValue) {
        initPrefs(context);
        // defValue is unboxed for SharedPreferences.getLong, so a null default throws
        // NullPointerException even when the key exists. The primitive result is boxed again on
        // return.
        return prefs.getLong(key, defValue);
    }

    public static Long getAppLong(String key, Long defValue) {
        initPrefs(MainApplication.instance);
        return prefs.getLong(key, defValue);
    }

}
