/*
 * Steps through the system Settings force-stop flow by reacting to window-state changes from the
 * Settings package. When the app details screen appears, it clicks a force-stop button. On the
 * alert dialog that follows, it clicks a confirm button. When the details screen comes back after
 * that, it presses Back. Two booleans carry this sequence from one event to the next. Labels that
 * once produced a click are cached and tried first later. When nothing matches, the clickable leaf
 * texts of the active window are logged through AnalyticsTracker.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.battery.util.AnalyticsTracker;
import app.battery.util.ButtonLabels;

import java.util.List;
import java.util.Set;

public class CpuAccessibilityService extends AccessibilityService {
    private static final CharSequence SETTINGS_PACKAGE = "com.android.settings";

    private static final CharSequence APP_DETAILS_CLASS = "com.android.settings.applications.InstalledAppDetailsTop";

    private static final CharSequence ALERT_DIALOG_CLASS = "android.app.AlertDialog";

    /**
     * Each cache holds the first label that produced a click, because it is set only while null.
     * onInterrupt and onDestroy clear it.
     */
    private String matchedForceStopText = null;
    private String matchedDialogText = null;
    /**
     * waitingForDialog is true between a successful force-stop click and the dialog handling.
     * dialogClicked is true from the dialog handling until the details screen reappears, whether
     * or not a confirm button was found.
     */
    private boolean waitingForDialog;
    private boolean dialogClicked;

    public CpuAccessibilityService() {
    }

    @Override
    public void onInterrupt() {
        matchedForceStopText = null;
        matchedDialogText = null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // A source is required because both click helpers search from event.getSource().
        if (event == null || event.getSource() == null) return;

        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            CharSequence packageName = event.getPackageName();
            if (packageName.equals(SETTINGS_PACKAGE)) {

                CharSequence className = event.getClassName();
                // If a dialog was already handled, this is the return to the details screen after
                // the stop, so Back is pressed and both flags reset. Otherwise the force-stop
                // button is tried; if nothing could be clicked, Back leaves the screen and no
                // dialog is awaited.
                if (!waitingForDialog && className.equals(APP_DETAILS_CLASS)) {
                    if (dialogClicked) {
                        performGlobalAction(GLOBAL_ACTION_BACK);
                        waitingForDialog = false;
                        dialogClicked = false;
                    } else {
                        if (clickForceStopButton(event)) {
                            waitingForDialog = true;
                        } else {
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            waitingForDialog = false;
                        }
                    }
                }

                // clickConfirmButton's result is ignored, so even a failed confirm sets
                // dialogClicked, and the next details screen only presses Back.
                if (waitingForDialog && className.equals(ALERT_DIALOG_CLASS)) {
                    clickConfirmButton(event);
                    waitingForDialog = false;
                    dialogClicked = true;
                }
            }
        }
    }

    /**
     * Tries, in order, the cached label, the affirmative labels, the force-stop labels, and then
     * the view id android:id/button1, the standard positive button of an AlertDialog. Within a
     * set, the first label in iteration order that clicks wins. Only text matches update the
     * cache.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickConfirmButton(AccessibilityEvent event) {
        if (matchedDialogText != null && matchedDialogText.length() > 0
                && clickNodeByText(event, matchedDialogText)) {
            return true;
        }
        Set<String> affirmativeLabels = ButtonLabels.getAffirmativeLabels();
        for (String label : affirmativeLabels) {
            if (clickNodeByText(event, label)) {
                if (matchedDialogText == null) {
                    matchedDialogText = label;
                }
                return true;
            }
        }
        Set<String> forceStopLabels = ButtonLabels.getForceStopLabels();
        for (String label : forceStopLabels) {
            if (clickNodeByText(event, label)) {
                if (matchedDialogText == null) {
                    matchedDialogText = label;
                }
                return true;
            }
        }
        if (clickNodeByViewId(event, "android:id/button1")) {
            return true;
        }
        dumpRootWindow();
        return false;
    }

    private void dumpRootWindow() {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root != null) {
            dumpNode(root);
        }
    }

    /**
     * Depth-first walk in which only leaves are examined. A leaf is logged when it is clickable,
     * enabled and has non-empty text; inner nodes just recurse into each non-null child.
     */
    public void dumpNode(AccessibilityNodeInfo node) {
        if (node != null) {
            int childCount = node.getChildCount();
            if (childCount == 0) {
                if (node.isClickable() && node.isEnabled() && node != null && !TextUtils.isEmpty(node.getText())) {
                    AnalyticsTracker.logAction("cpu_accessible_service_need_click_text>>>" + node.getText());
                }
            } else {
                int i = 0;

                while (true) {
                    if (i >= node.getChildCount()) {
                        break;
                    }
                    if (node.getChild(i) != null)
                        dumpNode(node.getChild(i));
                    i++;
                }

            }
        }
    }

    /**
     * Same lookup order as clickConfirmButton, but with only the cached label and the force-stop
     * labels, and no view-id fallback.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickForceStopButton(AccessibilityEvent event) {
        if (matchedForceStopText != null && matchedForceStopText.length() > 0
                && clickNodeByText(event, matchedForceStopText)) {
            return true;
        }
        Set<String> forceStopLabels = ButtonLabels.getForceStopLabels();
        for (String label : forceStopLabels) {
            if (clickNodeByText(event, label)) {
                if (matchedForceStopText == null) {
                    matchedForceStopText = label;
                }
                return true;
            }
        }
        dumpRootWindow();
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickNodeByText(AccessibilityEvent event, String text) {
        List<AccessibilityNodeInfo> nodes = event.getSource().findAccessibilityNodeInfosByText(text);

        for (AccessibilityNodeInfo node : nodes) {
            if (node.isClickable() && node.isEnabled()) {
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickNodeByViewId(AccessibilityEvent event, String viewId) {
        List<AccessibilityNodeInfo> nodes =
                event.getSource().findAccessibilityNodeInfosByViewId(viewId);

        for (AccessibilityNodeInfo node : nodes) {
            if (node.isClickable() && node.isEnabled()) {
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        matchedForceStopText = null;
        matchedDialogText = null;
    }
}
