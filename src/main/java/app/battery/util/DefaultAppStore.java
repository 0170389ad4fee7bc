/*
 * Stores the package names of chosen default apps (calculator, clock, weather, camera) in the
 * private "flashlight" preferences file, one string key per kind of app. Setters commit
 * synchronously. Getters return null when nothing has been stored. Only clock and camera have
 * getters here, so the calculator and weather values are written by this class but not read back
 * by it.
 */
package app.battery.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared preferences
 */

public class DefaultAppStore {

    public static void setDefaultCalculator(Context context, String packageStr) {
        // Each call fetches the preferences object again rather than caching it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("defaultcalculator", packageStr);
        // commit blocks until the package name is on disk. Passing null for packageStr stores
        // null, and then a later read returns its default.
        edit.commit();
    }

    public static void setDefaultClock(Context context, String packageStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("defaultclock", packageStr);
        edit.commit();
    }

    public static String getDefaultClock(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        // Returns null, not an empty string, when no default clock has been saved, so callers must
        // check for null.
        return sharedPreferences.getString("defaultclock", null);
    }

    public static void setDefaultWeather(Context context, String packageStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("defaultweather", packageStr);
        edit.commit();
    }


    public static void setDefaultCamera(Context context, String packageStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("defaultcamera", packageStr);
        edit.commit();
    }

    public static String getDefaultCamera(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("flashlight", Context.MODE_PRIVATE);
        return sharedPreferences.getString("defaultcamera", null);
    }

}
