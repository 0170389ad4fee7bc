/*
 * Performs the same Settings force-stop flow one event at a time, gated by a static canDo flag
 * that other components flip through the local broadcast sent by sendCanDo. On an app details
 * window, it clicks the force-stop button by view id, then by Settings' own localized label, then
 * by a fixed label list. On an AlertDialog, it clicks a confirm button by the platform ok/yes
 * strings and then by a fixed list. Each attempt yields a ranked result code, which is broadcast
 * to receivers added with registerCallback.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import java.util.List;

public class PowerBatteryAccessibilityService extends AccessibilityService {
    private static final String ACTION_CHANGE_CANDO = "PowerAccessibilityService.ChangeCando.battery";
    private static final String ACTION_CALLBACK = "PowerAccessibilityService.Callback";

    /**
     * Codes are ranked so Math.max keeps the best outcome: 1 > -1 > -2 > -3 > -4. The 0 that
     * clickButtonsResult returns when clicking was switched off falls between success and the
     * failures.
     */
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_ERROR_PERFORM_FAILED = -1;
    private static final int RESULT_ERROR_DISABLED = -2;
    private static final int RESULT_ERROR_NO_MATCHING_VIEWS = -3;
    private static final int RESULT_ERROR_UNSUPPORTED = -4;

    private static final String[] FORCE_STOP_IDS = new String[]{
            ("com.android.settings:id/force_stop_button")
    };
    /**
     * These are the last-resort force-stop labels, used after the view id and the Settings label
     * both fail.
     */
    private static final String[] FORCE_STOP_TEXTS = new String[]{
            ("结束运行"),
            ("强行停止"),
            ("فرض الإيقاف"),
            ("Beenden erzwingen"),
            ("Forzar detención"),
            ("Forcer l'arrêt"),
            ("Termina"),
            ("強制停止"),
            ("Forçar parada"),
            ("Durmaya zorla")
    };

    /**
     * These are resolved through getString into resolvedConfirmTexts at each dialog event.
     * resolveStrings requires both arrays to have the same length, here 2, or it throws.
     */
    private static final int[] CONFIRM_IDS = new int[]{
            android.R.string.ok,
            android.R.string.yes
    };

    /**
     * These are searched in array order, and the first entry that yields a click ends the search.
     * Matching is by case-insensitive containment, so a short entry can match a longer button
     * label.
     */
    private static final String[] CONFIRM_TEXTS = new String[]{
            ("\u662f"),
            ("ok"),
            ("\u786e\u5b9a"),
            ("\u5f37\u5236\u505c\u6b62"),
            ("\u0645\u0648\u0627\u0641\u0642"),
            ("Aceptar"),
            ("Oke"),
            ("Tamam"),
            ("yes"),
            ("\u041e\u041a"),
            ("\u0414\u0430"),
            ("\u0412\u043e \u0440\u0435\u0434"),
            ("\u0398\u0136"),
            ("\u200f\u0646\u0639\u0645"),
            ("Ja"),
            ("S\u00ed"),
            ("Oui"),
            ("Ya"),
            ("Si"),
            ("\u306f\u3044"),
            ("Sim"),
            ("Evet"),
            ("\uc608"),
            ("\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798"),
            ("\u101c\u102f\u1015\u103a\u1019\u100a\u103a"),
            ("\u0e43\u0e0a\u0e48"),
            ("\u0d94\u0dc0\u0dca"),
            ("\u0cb9\u0ccc\u0ca6\u0cc1"),
            ("B\u0259li"),
            ("Da"),
            ("Ano"),
            ("Bai"),
            ("J\u00e1"),
            ("Ndiyo"),
            ("\u200f\u0628\u06d5\u06b5\u06ce"),
            ("J\u0101"),
            ("Taip"),
            ("Igen"),
            ("Ha"),
            ("Tak"),
            ("\u00c1no"),
            ("Kyll\u00e4"),
            ("C\u00f3"),
            ("\u039d\u03b1\u03b9"),
            ("\u0418\u04d9"),
            ("\u0422\u0430\u043a"),
            ("\u10d3\u10d8\u10d0\u10ee"),
            ("\u0531\u0575\u0578"),
            ("\u200f\u0628\u0644\u0647"),
            ("\u12a0\u12ce"),
            ("\u0920\u0940\u0915 \u091b"),
            ("\u0939\u094b\u092f"),
            ("\u0939\u094b"),
            ("\u0939\u093e\u0901"),
            ("\u09b9\u09cd\u09af\u09be\u0981"),
            ("\u0a39\u0a3e\u0a02"),
            ("\u0ab9\u0abe"),
            ("\u0b86\u0bae\u0bcd"),
            ("Oldu"),
            ("Onartu"),
            ("\u10d9\u10d0\u10e0\u10d2\u10d8"),
    };

    /**
     * This static buffer is overwritten on every dialog event.
     */
    private static final String[] resolvedConfirmTexts = new String[2];
    /**
     * The flag is static, so all instances share it. Only canDoReceiver changes it, and it starts
     * false, so events are ignored until sendCanDo(context, true) is received.
     */
    private static boolean canDo = false;
    /**
     * findAccessibilityNodeInfosByViewId needs API 18, so onCreate records whether the device is
     * at that level.
     */
    boolean viewIdSupported;
    /**
     * This turns false when the Settings force_stop label cannot be read. The Settings-label step
     * is then skipped and sendResult broadcasts nothing, so callbacks never fire.
     */
    private static boolean settingsAvailable = true;

    public PowerBatteryAccessibilityService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        viewIdSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        if (getForceStopLabel() == null) {
            settingsAvailable = false;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_CHANGE_CANDO);
        // The receiver stays registered for the service's lifetime and is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(canDoReceiver, mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        LocalBroadcastManager.getInstance(this).unregisterReceiver(canDoReceiver);
    }

    private BroadcastReceiver canDoReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            canDo = intent.getBooleanExtra("cando", false);
        }
    };

    /**
     * Registered receivers get ACTION_CALLBACK intents with the int extra "result", holding one of
     * the codes above.
     */
    public static void registerCallback(Context context, BroadcastReceiver callback) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_CALLBACK);
        LocalBroadcastManager.getInstance(context).registerReceiver(callback, mFilter);
    }

    public static void sendCanDo(Context context, boolean cando) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHANGE_CANDO);
        intent.putExtra("cando", cando);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Exceptions from unregistering are caught and printed, so callers need not track whether
     * registration happened.
     */
    public static void unregisterCallback(Context context, BroadcastReceiver callback) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!canDo)
            return;

        AccessibilityNodeInfo accessibilityNodeInfo = event.getSource();
        // Only window-state changes that carry a source node are handled.
        if (accessibilityNodeInfo != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (event.getClassName() == null)
                return;
            String className = event.getClassName().toString();
            // A suffix match accepts the class name whatever its package prefix.
            if (className.endsWith("InstalledAppDetailsTop")) {
                // Trace: if the id is found on an enabled Button and clicked, the result is 1 and
                // the later steps are skipped. If it is not found, the result is -3 and the
                // Settings label and the fixed list are tried in turn. This branch broadcasts only
                // failures.
                int result = maxResultForViewIds(accessibilityNodeInfo, FORCE_STOP_IDS);
                if (result != RESULT_SUCCESS && settingsAvailable) {
                    result = Math.max(result, maxResultForTexts(accessibilityNodeInfo, getForceStopLabel()));
                }
                if (result != RESULT_SUCCESS)
                    result = Math.max(result, maxResultForTexts(accessibilityNodeInfo, FORCE_STOP_TEXTS));
                if (result != RESULT_SUCCESS)
                    sendResult(result);
            } else if (className.endsWith("AlertDialog")) {
                // No ids are passed, so this yields -3, or -4 below API 18, and the text searches
                // always run.
                int result = maxResultForViewIds(accessibilityNodeInfo);
                if (result != RESULT_SUCCESS) {
                    resolveStrings(CONFIRM_IDS, resolvedConfirmTexts);
                    result = Math.max(result, maxResultForTexts(accessibilityNodeInfo, resolvedConfirmTexts));
                }
                if (result != RESULT_SUCCESS)
                    result = Math.max(result, maxResultForTexts(accessibilityNodeInfo, CONFIRM_TEXTS));
                // The dialog branch always broadcasts, so a success is reported only from here.
                sendResult(result);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static int maxResultForTexts(AccessibilityNodeInfo root, String... texts) {
        // Example: for texts A and B, if A finds only a disabled Button the result is -2. If B
        // then finds nothing, max(-2, -3) keeps -2, and -2 is returned.
        int result = RESULT_ERROR_NO_MATCHING_VIEWS;

        for (String text : texts) {
            List<AccessibilityNodeInfo> list = root.findAccessibilityNodeInfosByText(text);

            result = Math.max(result, clickButtonsResult(list));
            if (result == RESULT_SUCCESS)
                break;
        }

        return result;
    }

    private void resolveStrings(int[] ids, String[] result) {
        if (ids.length != result.length) {
            throw new IllegalArgumentException("ids.length 必须和 strings.length 相同");
        }

        for (int i = 0; i < ids.length; i++) {
            // getString resolves each id through this service's resources and locale.
            result[i] = getString(ids[i]);
        }
    }

    private void sendResult(int result) {
        // 发布广播
        Intent intent = new Intent();
        intent.setAction(ACTION_CALLBACK);
        intent.putExtra("result", result);
        // Nothing is sent when settingsAvailable is false.
        if (settingsAvailable)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private String getForceStopLabel() {
        String result = null;
        final String packageName = "com.android.settings";
        try {
            // Reads the Settings package's own resources to get the force-stop label in the device
            // language. If the identifier is missing, getIdentifier gives 0 and getString throws;
            // the catch then leaves the result null.
            Context otherContext = createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            Resources res = otherContext.getResources();
            final int id = res.getIdentifier("force_stop", "string", packageName);
            result = otherContext.getString(id);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 执行全部的按钮点击, 然后返回点击结果. 如果遇到 RESULT_SUCCESS 则立即退出.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private int maxResultForViewIds(AccessibilityNodeInfo root, String... ids) {
        // Below API 18 this returns -4 without searching. With an empty ids array the loop does
        // not run and -3 is returned.
        int result = RESULT_ERROR_NO_MATCHING_VIEWS;

        if (!viewIdSupported) {
            return RESULT_ERROR_UNSUPPORTED;
        }

        for (String id : ids) {
            List<AccessibilityNodeInfo> list = root.findAccessibilityNodeInfosByViewId(id);

            result = Math.max(result, clickButtonsResult(list));
            if (result == RESULT_SUCCESS)
                break;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static int clickButtonsResult(List<AccessibilityNodeInfo> list) {
        int result = RESULT_ERROR_NO_MATCHING_VIEWS;

        if (list == null || list.isEmpty())
            return result;

        for (int i = 0; i < list.size(); i++) {
            AccessibilityNodeInfo node = list.get(i);
            if (node == null)
                continue;

            // 类型必须是 Button
            CharSequence className = node.getClassName();
            if (!className.equals(Button.class.getName()))
                continue;

            if (!node.isEnabled()) {
                result = Math.max(result, RESULT_ERROR_DISABLED);
            } else if (canDo) {
                // A click attempt gives 1 or -1, and the node is recycled once it has been
                // clicked.
                result = Math.max(result, node.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? RESULT_SUCCESS : RESULT_ERROR_PERFORM_FAILED);
                node.recycle();
            } else {
                // Clicking was switched off meanwhile
                return 0;
            }
        }

        return result;
    }
}
