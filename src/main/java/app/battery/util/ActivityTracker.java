/*
 * Records each opened Activity through a weak reference, so the list never keeps a screen alive,
 * and clears out collected or finishing entries on every add.
 */
package app.battery.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that were opened, weakly, dropping the ones that are finished or gone.
 */
public class ActivityTracker {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Pruning before each add keeps the list no longer than the screens still alive plus the
        // new one.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
