/*
 * Drives the junk-clean screen under Robolectric, with files written to emulated external storage
 * and packages installed into a shadow package manager. The test steps the main looper while the
 * scan and clean threads run. The shadow counts cache-freeing calls. It parks any size query for a
 * "com.hold." package on a semaphore pair: the scan thread releases held and then waits on go. So
 * atHold followed by go.release pauses a scan at a known package and then resumes it. These
 * counters and semaphores are static on the shadow class, so setUp replaces them before every
 * test.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.AppRemoveNoticeActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.StorageAlmostFullActivity;
import com.tools.doc.battery.R;

import app.battery.util.CacheScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shadow is set for the whole class, so in every test an installed "com.hold." package stalls
 * the scan until go gets a permit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanTest.ShadowCachePackageManager.class)
public class JunkCleanTest {

    /**
     * Counts the platform's freeStorageAndNotify answers (ShadowFreeStoragePackageManager). A size
     * query for a "com.hold." package waits until the test lets it go, so the test can look at the
     * screen in the middle of a scan.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ShadowCachePackageManager extends ShadowFreeStoragePackageManager {
        /**
         * Incremented on whichever thread frees the caches and read by the test thread afterwards;
         * setUp zeroes it.
         */
        static volatile int freed;
        /**
         * Gets one permit each time the scan thread reaches a "com.hold." package; atHold takes
         * that permit.
         */
        static Semaphore held;
        /**
         * Permits the test hands out so the parked scan thread can go on; one permit frees one
         * parked query.
         */
        static Semaphore go;

        @Override
        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            // Counted before delegating, so the count reflects every request even if the parent
            // answers differently.
            freed++;
            super.freeStorageAndNotify(size, observer);
        }

        @Override
        @Implementation
        protected void getPackageSizeInfoAsUser(String pkg, int userId, Object observer) {
            // Only packages with this prefix pause; all others are answered at once with the stats
            // from install.
            if (pkg.startsWith("com.hold.")) {
                held.release();
                try {
                    // The boolean result is ignored: after 10 s the query proceeds as if released,
                    // so a forgotten release slows a test rather than hanging it.
                    go.tryAcquire(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Once released, the parent shadow answers with the PackageStats registered by
            // install.
            super.getPackageSizeInfoAsUser(pkg, userId, observer);
        }
    }

    @Before
    public void setUp() {
        // Both semaphores start at zero permits; a leftover permit from an earlier test would let
        // atHold pass before the scan really stopped.
        ShadowCachePackageManager.freed = 0;
        ShadowCachePackageManager.held = new Semaphore(0);
        ShadowCachePackageManager.go = new Semaphore(0);
    }

    /**
     * Writes a zero-filled file of size bytes, creating parent folders; for example, 2048 bytes is
     * later shown as 2.00K.
     */
    private static File write(String path, int size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Registers an installed package whose size query reports cache bytes; 1 << 20 is 1048576
     * bytes, shown as 1.00M.
     */
    private static void install(String pkg, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        // addPackage with stats is what getPackageSizeInfoAsUser in the parent shadow answers
        // from.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
    }

    /** Waits until the scan thread stands at a "com.hold." package, then runs what it posted. */
    private static void atHold() throws InterruptedException {
        // Takes the permit the scan thread released on reaching a hold package, failing after 30
        // s; the idle then delivers the progress it had posted.
        assertTrue(ShadowCachePackageManager.held.tryAcquire(30, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper 50 ms of its clock at a time, with real time between for the scan and
     * clean threads, until done holds (Waits' bound).
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Waits.until reports whether done held before its bound; the assert turns a timeout into
        // a test failure.
        assertTrue(Waits.until(done, () -> ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * The number and unit sit in separate views, so "1.01" and "M" join to "1.01M".
     */
    private static String size(JunkCleanActivity a) {
        return text(a, R.id.tv_clean_size) + text(a, R.id.tv_clean_size_type);
    }

    /**
     * Junk rows are the children of llyt_clean_item in display order; index 0 is the top row.
     */
    private static View row(JunkCleanActivity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.llyt_clean_item)).getChildAt(i);
    }

    private static String rowSize(JunkCleanActivity a, int i) {
        return text(row(a, i).findViewById(R.id.tv_clean_junk_size));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Either view shows up at the end of a scan: the clean button when junk was found, the finish
     * frame when nothing was.
     */
    private static JunkCleanActivity scanned(Intent intent) throws Exception {
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        waitFor(() -> shown(a, R.id.btn_junk_clean) || shown(a, R.id.fl_junk_finish));
        return a;
    }

    /** ButterKnife's click listeners stay off until the main looper runs again after a click. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call consumes one recorded start, so two calls in a row return two starts in order.
     */
    private static String nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainTileScanShowsProgressThenCleanDeletesJunkAndFreesCaches() throws Exception {
        // Files total 2048 + 3072 + 4096 + 1024 = 10240 bytes; with com.some.app's 1048576-byte
        // cache the total is 1058816 bytes, which is 1.0098M and shown as "1.01M".
        File thumb = write("DCIM/.thumbnails/a.jpg", 2048);
        File cache = write("app/cache/c.bin", 3072);
        File orphan = write("Android/data/com.gone.app/f.bin", 4096);
        File apk = write("Download/old.apk", 1024);
        install("com.some.app", 1 << 20);
        // Two hold packages give two pauses, so the screen can be inspected mid-scan after the
        // first one has been passed.
        install("com.hold.one", 0);
        install("com.hold.two", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_am_junk);
        // Built from the intent the tile click recorded, so the screen gets whatever extras
        // MainActivity put on it.
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        atHold();
        // Lets the first hold package finish; the scan then parks at the second, and the mid-scan
        // checks read what had been posted by then.
        ShadowCachePackageManager.go.release();
        atHold();
        assertEquals("Scanning: com.hold.one", text(a, R.id.tv_scan_dir));
        // Only the package cache has been counted at this point; the folder scan results arrive
        // later and lift the total to 1.01M.
        assertEquals("1.00M", size(a));
        assertEquals("1.00M", rowSize(a, 0));
        ShadowCachePackageManager.go.release();
        waitFor(() -> shown(a, R.id.btn_junk_clean));
        assertEquals("Scan complete", text(a, R.id.tv_scan_dir));
        assertEquals("1.01M", size(a));
        assertEquals("1.00M 2.00K 4.00K 1.00K", rowSize(a, 0) + " " + rowSize(a, 1) + " " + rowSize(a, 2) + " " + rowSize(a, 3));

        a.findViewById(R.id.btn_junk_clean).performClick();
        // Right after the click the figure still shows the scanned total; it counts down to 0.00
        // when the clean ends.
        assertEquals("1.01", text(a, R.id.tv_clean_size));
        waitFor(() -> shown(a, R.id.ll_clean_bootom_finish_new));
        assertEquals("0.00", text(a, R.id.tv_clean_size));
        assertEquals("Cleaned 1.01 M files", text(a, R.id.tv_clean_finish_size2));
        // Deletion runs on its own thread and may end after the finish view shows, so it is
        // awaited separately.
        waitFor(() -> !thumb.exists() && !cache.exists() && !orphan.exists() && !apk.exists());
        // All package caches are freed with one request, whatever the number of packages.
        assertEquals(1, ShadowCachePackageManager.freed);

        // Back after a finished clean goes to MainActivity.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void emptyScanGoesStraightToDone() throws Exception {
        // No files or packages are set up here, so the scan finds nothing and the finish frame
        // shows in place of the clean button.
        JunkCleanActivity a = scanned(null);
        assertTrue(shown(a, R.id.fl_junk_finish));
        assertFalse(shown(a, R.id.btn_junk_clean));
        a.findViewById(R.id.btn_junk_clean_comp).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void stopEndsTheScan() throws Exception {
        File cache = write("app/cache/c.bin", 3072);
        install("com.hold.one", 0);
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        atHold();
        // Stop is pressed while the scan thread is parked; releasing go afterwards lets that
        // thread run out.
        a.findViewById(R.id.btn_junk_scan_stop).performClick();
        ShadowCachePackageManager.go.release();
        waitFor(() -> text(a, R.id.tv_scan_dir).equals("Scan complete"));
        // A stopped scan reports zero and leaves the found cache file in place.
        assertEquals("0.00B", size(a));
        assertTrue(cache.exists());
    }

    /** A scan started again after a stop ends the first scan's thread: each file is counted once. */
    @Test
    public void scanStartedAgainAfterAStopCountsEachFileOnce() throws Exception {
        File cache = write("app/cache/c.bin", 3072);
        install("com.hold.one", 0);
        // Drives CacheScanner directly, without the activity, counting completions through its
        // listener.
        CacheScanner scanner = new CacheScanner(RuntimeEnvironment.getApplication());
        AtomicInteger complete = new AtomicInteger();
        scanner.setListener(new CacheScanner.CacheScanListener() {
            @Override
            public void onScanComplete() {
                complete.incrementAndGet();
            }
            @Override
            public void onProgressUnchanged() {
            }
            @Override
            public void onProgressChanged() {
            }
        });
        scanner.startScan();
        atHold();
        // Stop followed at once by a new start: both scan threads end up parked at the hold
        // package, so two permits are taken by the two atHold calls.
        scanner.stopScan();
        scanner.startScan();
        atHold();
        // Two permits release both parked threads; each reports completion, hence the wait for 2.
        ShadowCachePackageManager.go.release(2);
        waitFor(() -> complete.get() == 2);
        // The cache folder appears once and 3072 bytes are counted once, although two threads ran
        // over it.
        assertEquals(Arrays.asList(cache.getParentFile()), scanner.getCacheFiles());
        assertEquals(3072, scanner.getTotalSize());
    }

    @Test
    public void onlySelectedRowsAreCleanedAndCounted() throws Exception {
        File thumb = write("DCIM/.thumbnails/a.jpg", 2048);
        File cache = write("app/cache/c.bin", 3072);
        File orphan = write("Android/data/com.gone.app/f.bin", 4096);
        // kept lives under an installed package's data folder, so it is not junk, and com.some.app
        // has zero cache.
        File kept = write("Android/data/com.some.app/f.bin", 8192);
        File apk = write("Download/old.apk", 1024);
        install("com.some.app", 0);
        JunkCleanActivity a = scanned(null);
        // Junk is 2048 + 3072 + 4096 + 1024 = 10240 bytes, shown as 10.00K.
        assertEquals("10.00K", size(a));
        // Unchecking rows 0 and 1 keeps the thumbnail and cache file; the orphan and apk are
        // cleaned, 4096 + 1024 = 5120 bytes, shown as 5.00 K.
        row(a, 0).findViewById(R.id.cb_clean_junk).performClick();
        row(a, 1).findViewById(R.id.cb_clean_junk).performClick();
        a.findViewById(R.id.btn_junk_clean).performClick();
        waitFor(() -> shown(a, R.id.ll_clean_bootom_finish_new) && !orphan.exists() && !apk.exists());
        assertEquals("Cleaned 5.00 K files", text(a, R.id.tv_clean_finish_size2));
        assertTrue(thumb.exists() && cache.exists() && kept.exists());
        // No cache-freeing request is made in this test.
        assertEquals(0, ShadowCachePackageManager.freed);
    }

    @Test
    public void backWhileScanningAsksBeforeLeaving() throws Exception {
        install("com.hold.one", 0);
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        atHold();
        // Back while the scan is parked shows the stop-and-exit dialog and starts nothing.
        a.onBackPressed();
        ShadowCachePackageManager.go.release();
        // The scan is let run out before checking, so its thread does not outlive the test.
        waitFor(() -> text(a, R.id.tv_scan_dir).equals("Scan complete"));
        assertEquals("Stop and exit?", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void storageFullRemoveOpensJunkClean() {
        // The alert is built from an empty intent.
        StorageAlmostFullActivity a = Robolectric.buildActivity(StorageAlmostFullActivity.class, new Intent()).setup().get();
        // The remove button opens the junk cleaner and finishes the alert.
        click(a, R.id.bt_remove_btn);
        assertEquals(JunkCleanActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void removeNoticeCleanOpensJunkCleanOverMain() {
        AppRemoveNoticeActivity a = Robolectric.buildActivity(AppRemoveNoticeActivity.class,
                new Intent().putExtra("packageName", "com.gone.app")).setup().get();
        // Clean now records two starts, the junk cleaner first and then MainActivity.
        click(a, R.id.btn_clean_now);
        assertEquals(JunkCleanActivity.class.getName(), nextStarted(a));
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
    }
}
