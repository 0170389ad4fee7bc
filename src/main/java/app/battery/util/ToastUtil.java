/*
 * Each call posts a runnable to the main looper, so the toast is always created on the UI thread
 * whichever thread calls. It appears only once the main thread reaches that message.
 */
package app.battery.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivanix.kuaiya.battermanager.common.MainApplication;

/**
 * Short toasts on the application context, posted to the main thread so services can call it too.
 */
public class ToastUtil {

    public static void showToast(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.instance, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
