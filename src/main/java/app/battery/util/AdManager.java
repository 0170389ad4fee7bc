/*
 * Process-wide singleton that callers ask to load ads, query readiness and show them. Every load
 * method goes through requestAd, which only logs and reports a no_fill event and never adds to
 * loadedSlots. As a result, every readiness query, all backed by loadedSlots, answers false, and
 * showFullAd returns before counting. The paused flag, set by pause and cleared by resume, also
 * blocks showFullAd. The anonymous eventTracker and the static tracking fields form a separate
 * analytics path that only writes to the log.
 */
package app.battery.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.AdNetwork;

import java.util.HashSet;
import java.util.Set;

import app.util.AdLoadListener;

/**
 * Facade over the ad plugin. This build links no ad network, so every load request ends without
 * an ad: nothing is ever loaded or ready, every caller takes its no-ad branch, and no ad is shown
 * or counted. Config values come from RemoteConfigManager.
 */
public class AdManager {
    /** The slot that stands for the full-screen ad. */
    public static final int FULL_AD_SLOT = -1;
    private static final String TAG = "AdManager";

    /** The plugin's own tracker (an xml resource), used while trackingEnabled is set. */
    public static int trackerXmlRes;
    /**
     * Both this flag and a non-zero trackerXmlRes must be set before track writes anything.
     */
    public static boolean trackingEnabled;
    /** The app's analytics, through which the plugin reports its ad requests. */
    public static EventTracker analyticsTracker;
    /** Native ad widths in dp by slot, -1 where unset. */
    public static int[] sizeRules;

    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls share one
     * instance.
     */
    private static AdManager instance;

    /** Slots holding a delivered ad, FULL_AD_SLOT included; with no ad network linked, only a test fills it. */
    private final Set<Integer> loadedSlots = new HashSet<>();
    /**
     * Incremented only by showFullAd when it consumes a loaded full-screen ad, and read by
     * getFullAdCount.
     */
    private int fullAdCount;
    /**
     * Prefixed to every log line that track writes; empty until setScreenName is called.
     */
    private String screenName = "";
    /**
     * Gates the debug log lines in requestAd, showFullAd and showBannerAd.
     */
    private boolean debug;
    private boolean paused;

    /** The plugin's own analytics: while tracking is on, each event goes to the log. */
    private final EventTracker eventTracker = new EventTracker() {
        @Override
        public void trackEvent(String category, String actionName) {
            track(category, actionName, null);
        }

        @Override
        public void trackEventParam(String category, String key, String parameter) {
            track(category, key, parameter);
        }

        @Override
        public void trackEventLong(String category, String key, long parameter) {
            track(category, key, String.valueOf(parameter));
        }
    };

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Reads through RemoteConfigManager's shared remote config; this instance keeps no copy of the
     * value.
     */
    public String getConfigValue(String key, String defValue) {
        return RemoteConfigManager.getRemoteConfig().getString(key, defValue);
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    private void track(String category, String action, String value) {
        // A null value drops the "=value" suffix, so trackEvent logs "screen cat/action" and
        // trackEventLong with 5 logs "screen cat/key=5".
        if (trackingEnabled && trackerXmlRes != 0) {
            Log.i(TAG, screenName + " " + category + "/" + action + (value == null ? "" : "=" + value));
        }
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** No ad network is linked to report to the listener, so it is not kept. */
    public void setAdListener(AdLoadListener listener) {
    }

    /** While paused (the screen is in the background) no ad is shown. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Asks the linked ad networks for an ad. None is linked, so the request ends without an ad;
     * the plugin reports that.
     */
    private void requestAd(int slot) {
        // Nothing is fetched: the request only leaves a debug line and, when an analytics tracker
        // is set, a no_fill event with the slot number as its parameter, e.g. "-1" for the
        // full-screen slot.
        if (debug) {
            Log.d(TAG, "no ad network for slot " + slot);
        }
        if (analyticsTracker != null) {
            analyticsTracker.trackEventParam("ad_plugin", "no_fill", String.valueOf(slot));
        }
    }

    public void loadNativeAd(int slot) {
        requestAd(slot);
    }

    public void loadFullAd() {
        requestAd(FULL_AD_SLOT);
    }

    public void loadInterstitialAd() {
        requestAd(FULL_AD_SLOT);
    }

    /**
     * All the native, banner and generic readiness checks below route here, so they give one
     * shared answer per slot, taken from loadedSlots.
     */
    public boolean isNativeAdReady(int slot) {
        return loadedSlots.contains(slot);
    }

    public boolean isNativeAdLoaded(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isBannerAdLoaded(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isAdLoaded(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isLoaded(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isAdEnabled(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isAdTypeEnabled(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isEnabled(int slot) {
        return isNativeAdReady(slot);
    }

    public boolean isFullAdReady() {
        return loadedSlots.contains(FULL_AD_SLOT);
    }

    public boolean isFullAdLoaded() {
        return isFullAdReady();
    }

    public boolean isInterstitialReady() {
        return isFullAdReady();
    }

    public boolean isAdReady(AdNetwork network) {
        return isFullAdReady();
    }

    /** Any ad loaded. */
    public boolean isLoaded() {
        return !loadedSlots.isEmpty();
    }

    /** With an ad waiting, the result screens finish their animations early to show it. */
    public boolean isQuickFinish() {
        return isLoaded();
    }

    public boolean isLongDelay() {
        return isLoaded();
    }

    /** Full-screen ads shown since start. */
    public int getFullAdCount() {
        return fullAdCount;
    }

    public void showFullAd(String from) {
        showFullAd(null, from);
    }

    /** Shows the loaded full-screen ad, from the given network or any; without one nothing shows. */
    public void showFullAd(AdNetwork network, String from) {
        // remove both tests for the full-screen entry and consumes it, so one loaded ad is shown
        // and counted at most once; when paused, the || short-circuits and the entry stays for
        // after resume.
        if (paused || !loadedSlots.remove(FULL_AD_SLOT)) {
            if (debug) {
                Log.d(TAG, "no full ad to show for " + from);
            }
            return;
        }
        fullAdCount++;
    }

    public void showBanner(int slot, FrameLayout container, FrameLayout.LayoutParams lp, String from) {
        showBannerAd(slot, container, lp, from);
    }

    /** Would put the slot's loaded ad into the container; none is ever loaded, so it stays as it is. */
    public void showBannerAd(int slot, ViewGroup container, FrameLayout.LayoutParams lp, String from) {
        // Only logs, and only when the slot is empty and debug is on; the container and layout
        // params are never touched.
        if (!isNativeAdReady(slot) && debug) {
            Log.d(TAG, "no ad to show in slot " + slot + " for " + from);
        }
    }
}
