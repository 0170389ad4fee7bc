/*
 * Robolectric tests for the antivirus flows. Before each test, a local lookup server is started
 * from the stub directory and the app's config is pointed at it. The tests then install fake apps
 * whose APK files hold chosen bytes, drive the scan, install-alert and removal screens, and follow
 * the activity starts that link them. Work done on the app's threads and on the server is awaited
 * by polling with the main looper idled between polls.
 */
package com.brivanix.kuaiya.battermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.MD5ResultActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.AppInstallActivity;
import com.brivanix.kuaiya.battermanager.activity.alert.AppRemoveNoticeActivity;
import com.brivanix.kuaiya.battermanager.activity.anti.AntivirusActivity;
import com.brivanix.kuaiya.battermanager.activity.anti.MD5FinishActivity;
import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.bean.anti.ScanState;
import com.brivanix.kuaiya.battermanager.helper.AntiVirusManager;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.sun.net.httpserver.HttpServer;
import com.tools.doc.battery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.battery.util.ConfigPrefs;
import app.battery.util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    /** The EICAR test file: known_md5.txt lists its MD5 with 58 positives. */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    /**
     * The lookup test queries by this MD5 directly, with no APK behind it.
     */
    private static final String EICAR_MD5 = "44d88612fea8a8f36de82e1278abb02f";

    private Application app;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ConfigPrefs and DataStore keep the first application's files; each test has an application
        // of its own.
        Field prefs = ConfigPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field store = DataStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // LookupServer is in the default package: reached by reflection.
        server = (HttpServer) Class.forName("LookupServer").getMethod("start", int.class, File.class)
                .invoke(null, 0, new File("stubs/server"));
        // Port 0 lets the system pick a free port, which is read back and written into the URL the
        // app's lookup uses.
        int port = server.getAddress().getPort();
        app.getSharedPreferences("config", 0).edit()
                .putString("anti_lookup_url", "http://127.0.0.1:" + port + "/md5").commit();
    }

    @After
    public void stopServer() {
        // Delay 0 closes the server at once, freeing the port before the next test's server
        // starts.
        server.stop(0);
    }

    @Test
    public void scanListsVirusFirstAndOpensVerdictAndReport() throws Exception {
        install("com.example.a.clean", "a clean app");
        install("com.example.b.virus", EICAR);
        install("com.example.c.unreadable", null);
        // setup() includes visible(), which idles the main looper; nextStarted then waits until
        // the scan has finished and opened MD5FinishActivity.
        AntivirusActivity scan = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        Intent finish = nextStarted(MD5FinishActivity.class);

        // The app under test is a user app too (clean); the unreadable one failed and drops out.
        ListView list = (ListView) scan.findViewById(R.id.lv_aa_anti);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("com.example.b.virus", ((MD5Entity) list.getAdapter().getItem(0)).getApplicationInfo().packageName);
        // Row 0 carries the virus icon, and both clean rows carry the cb_process_select icon.
        assertEquals(R.mipmap.ic_antivirus, rowIcon(list, 0));
        assertEquals(R.mipmap.cb_process_select, rowIcon(list, 1));
        assertEquals(R.mipmap.cb_process_select, rowIcon(list, 2));
        // The verdict screen is built from the very intent the scan started, so it reflects the
        // extras the scan chose.
        MD5FinishActivity verdict = Robolectric.buildActivity(MD5FinishActivity.class, finish).setup().get();
        assertEquals(app.getString(R.string.has_antivitus), text(verdict.findViewById(R.id.tv_amf_status)));

        // Clicking the virus row at position 0 is expected to start the per-app report screen.
        list.performItemClick(null, 0, 0);
        MD5ResultActivity report = Robolectric.buildActivity(MD5ResultActivity.class,
                nextStarted(MD5ResultActivity.class)).setup().get();
        assertEquals(app.getString(R.string.md5_result_virus), text(report.findViewById(R.id.tv_mr_status)));
    }

    @Test
    public void backDuringScanAsksAndYesShowsWhatWasFound() throws Exception {
        install("com.example.a.virus", EICAR);
        install("com.example.b.clean", "a clean app");
        // Not made visible (visible() idles the main looper), so the scan goes one task at a time and
        // back comes while the next app is looked up.
        AntivirusActivity scan = Robolectric.buildActivity(AntivirusActivity.class).create().start().resume().get();
        ListView list = (ListView) scan.findViewById(R.id.lv_aa_anti);
        // Each poll runs at most one main-looper task, and only when one is pending. The scan
        // therefore advances one step at a time and stops as soon as the virus row reads
        // SCAN_SUCCESS.
        Waits.until(() -> scanState(list, "com.example.a.virus") == ScanState.SCAN_SUCCESS, () -> {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        });
        scan.onBackPressed();
        // The confirmation dialog shown on back; its yes button ends the scan early and opens the
        // verdict.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        nextStarted(MD5FinishActivity.class);

        // The app under test was scanned first (clean); the app not yet looked up is left out.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("com.example.a.virus", ((MD5Entity) list.getAdapter().getItem(0)).getApplicationInfo().packageName);
        assertNull(scanState(list, "com.example.b.clean"));
        // The early end still records that a virus was found.
        assertTrue(ConfigPrefs.getAppBoolean("md5_hasAnti", false));
    }

    @Test
    public void installedAppIsLookedUpAndItsVerdictOpens() throws Exception {
        // The alerts come from the service's run-time package receiver, so the service must run
        // before any broadcast.
        startBatteryService();
        install("com.example.virus", EICAR);
        install("com.example.clean", "a clean app");
        // Each call broadcasts PACKAGE_ADDED and waits for the alert, so both lookups finish
        // before anything is asserted.
        Intent virus = installAlert("com.example.virus");
        Intent clean = installAlert("com.example.clean");
        assertEquals("com.example.virus", virus.getStringExtra("intent_pck_name"));
        assertTrue(virus.getBooleanExtra("intent_have_virus", false));
        assertFalse(clean.getBooleanExtra("intent_have_virus", true));

        // OK on a virus alert starts the platform uninstall intent for that package.
        Robolectric.buildActivity(AppInstallActivity.class, virus).setup().get()
                .findViewById(R.id.tv_ok_btn).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.virus", delete.getDataString());

        // OK on a clean alert opens the report with the looked-up entity and then MainActivity;
        // both starts are consumed in order.
        Robolectric.buildActivity(AppInstallActivity.class, clean).setup().get()
                .findViewById(R.id.tv_ok_btn).performClick();
        MD5Entity entity = nextStarted(MD5ResultActivity.class).getParcelableExtra("entity");
        nextStarted(MainActivity.class);
        assertEquals(0, entity.getResponse().getPositives());
    }

    /** A second alert reaching the open one (singleTop) shows and acts on the newer app. */
    @Test
    public void secondInstallAlertShowsTheNewerApp() throws Exception {
        startBatteryService();
        install("com.example.virus", EICAR);
        install("com.example.clean", "a clean app");
        ActivityController<AppInstallActivity> alert = Robolectric.buildActivity(AppInstallActivity.class,
                installAlert("com.example.virus")).setup();
        // newIntent delivers the second alert to the same activity instance, as singleTop would.
        // The button is expected to read the platform OK label, which belongs to the clean, newer
        // app.
        alert.newIntent(installAlert("com.example.clean"));
        assertEquals(app.getString(android.R.string.ok), text(alert.get().findViewById(R.id.tv_ok_btn)));
    }

    @Test
    public void removedAppOpensLeftoverNoticeWhileTheSettingIsOn() throws Exception {
        startBatteryService();
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        // With the setting off, the broadcast is delivered and the looper idled, yet no activity
        // may start.
        ConfigPrefs.setBoolean(app, "mSpToogleAppUnInstall", false);
        app.sendBroadcast(removed);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        ConfigPrefs.setBoolean(app, "mSpToogleAppUnInstall", true);
        app.sendBroadcast(removed);
        // The same broadcast with the setting on opens the notice, which carries the removed
        // package name taken from the URI.
        Intent notice = nextStarted(AppRemoveNoticeActivity.class);
        assertEquals("com.example.gone", notice.getStringExtra("packageName"));
        Robolectric.buildActivity(AppRemoveNoticeActivity.class, notice).setup().get()
                .findViewById(R.id.btn_clean_now).performClick();
        nextStarted(JunkCleanActivity.class);
    }

    /** AntiVirusManager's answers: one per app, from the server, the cache or a failure; cancel silences. */
    @Test
    public void lookupAnswersOncePerAppAndCancelSilencesLaterReplies() throws Exception {
        final List<Integer> answers = new ArrayList<>();
        // Records each message's what on the main looper; the handler is the channel the tests
        // observe.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        };
        MD5Entity eicar = entity(EICAR_MD5);
        AntiVirusManager.scanApk(app, handler, eicar);
        // A fresh MD5 answered by the stub server: code 200 and 58 positives.
        assertAnswers(answers, 200);
        assertEquals(58, eicar.getResponse().getPositives());

        // With the server stopped, a repeat of the same MD5 can still answer 200 only from
        // AntiVirusManager's cache.
        server.stop(0);
        MD5Entity again = entity(EICAR_MD5);
        AntiVirusManager.scanApk(app, handler, again);
        assertAnswers(answers, 200);
        assertEquals(58, again.getResponse().getPositives());

        // The server is down and this MD5 is not cached, so the lookup fails: answer 100, and no
        // response is stored on the entity.
        MD5Entity unknown = entity("0123456789abcdef0123456789abcdef");
        AntiVirusManager.scanApk(app, handler, unknown);
        assertAnswers(answers, 100);
        assertNull(unknown.getResponse());

        // Cancelled straight after starting: exactly one message, 300, arrives, and the failing
        // lookup's own 100 never reaches the handler.
        AntiVirusManager.scanApk(app, handler, unknown);
        AntiVirusManager.cancelScan(handler);
        assertAnswers(answers, 300);
    }

    private static MD5Entity entity(String md5) {
        MD5Entity entity = new MD5Entity();
        entity.setMD5(md5);
        return entity;
    }

    /** Waits for the one expected answer, then a while longer to see that no second one comes. */
    private void assertAnswers(final List<Integer> answers, int expected) throws Exception {
        // Real threads answer, so the wait also idles the main looper, which delivers the
        // handler's messages.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        // About 300 ms more of sleeping and idling gives a stray second answer the chance to
        // arrive before the exact-list check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(java.util.Collections.singletonList(expected), answers);
        // Cleared so each step of the lookup test checks only its own answer.
        answers.clear();
    }

    /** The service as MainApplication starts it, with its run-time receivers. */
    private void startBatteryService() {
        Intent started;
        do {
            // Skips any other service the application started; the loop stops at the first
            // BatteryService start.
            started = shadowOf(app).getNextStartedService();
        } while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(BatteryService.class.getName()));
        // Runs the start with flags 0 and start id 1, which registers the service's receivers.
        Robolectric.buildService(BatteryService.class, started).create().startCommand(0, 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ScanState scanState(ListView list, String packageName) {
        // Returns null both when the list has no adapter yet and when the package is not among its
        // rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            MD5Entity entity = (MD5Entity) list.getAdapter().getItem(i);
            if (entity.getApplicationInfo().packageName.equals(packageName)) {
                return entity.getScanState();
            }
        }
        return null;
    }

    private static int rowIcon(ListView list, int position) {
        // Builds a fresh row through the adapter and reports which drawable resource its state
        // icon was created from, using Robolectric's drawable shadow.
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.iv_scan_state)).getDrawable()).getCreatedFromResId();
    }

    private void install(String packageName, String apkContent) throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        // With null content no file is written, yet sourceDir still points at the path, which
        // gives an installed app whose APK cannot be read.
        if (apkContent != null) {
            FileOutputStream out = new FileOutputStream(apk);
            out.write(apkContent.getBytes("UTF-8"));
            out.close();
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The install alert that the battery service opens once the package is added. */
    private Intent installAlert(String packageName) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        return nextStarted(AppInstallActivity.class);
    }

    /** The next start of that activity, waiting while the app's threads and the server work. */
    private Intent nextStarted(final Class<?> activity) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Consumes queued starts until one matches; starts of other activities are
                // discarded on the way and are not seen again.
                while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Idles the main looper (its clock too) until the condition holds, within Waits' bound. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Runs the looper at least once, so the re-enable that ButterKnife posts after a click is not left pending.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue("timed out", Waits.until(condition, () -> ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)));
    }
}
