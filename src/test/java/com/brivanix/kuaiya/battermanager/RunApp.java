/*
 * Walks the app's screen chain under Robolectric with real rendering. run() follows each started
 * intent to the next activity, for up to five screens. For each screen it alternates draw() with
 * 100 ms of main-looper time, keeping only the latest picture. When the screen hands on, or after
 * 10 s, it writes that picture and moves on. draw() renders a view tree into a new bitmap of the
 * view's current size.
 */
package com.brivanix.kuaiya.battermanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way its host does, and is not part of the default test run (README, "Start the
 * app"): Robolectric creates the application from the manifest, this launches the launcher
 * activity, runs the main looper until a screen hands on to the next one (at most 10 s each), and
 * writes a PNG of each screen that shows, as it looks just before it hands on, to the folder named
 * by -Dshots (default target/shots).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // The system property, when given, wins over the relative default, which resolves against
        // the working directory.
        File dir = new File(System.getProperty("shots", "target/shots"));
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // With no launcher activity this is null, and the loop below writes nothing.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // n caps the chain at five screens and numbers the files, so the order shows in a listing.
        for (int n = 1; intent != null && n <= 5; n++) {
            // Needs an explicit component naming an Activity subclass; otherwise getComponent()
            // gives null or asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Bitmap shot = null;
            // Cleared so the inner loop waits for this screen's own hand-on; if none comes, the
            // outer loop stops after saving it.
            intent = null;
            for (int ms = 0; ms < 10000 && intent == null; ms += 100) {
                // Drawn before idling, so the picture kept on the pass that finds an intent
                // predates the step that started it; 100 passes of 100 ms make the 10 s limit.
                shot = draw(activity.getWindow().getDecorView().getRootView());
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // For example, the second screen, if it is MainActivity, becomes 2-MainActivity.png.
            File file = new File(dir, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("RunApp: " + file.getAbsolutePath());
        }
    }

    private static Bitmap draw(View view) {
        // createBitmap throws on zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
