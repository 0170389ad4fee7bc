/*
 * Writes the message at error level under the ErrorLogger log tag.
 */
package app.battery.util;

import android.util.Log;

public class ErrorLogger {

    public static void logError(String message) {
        Log.e("ErrorLogger", message);
    }
}
