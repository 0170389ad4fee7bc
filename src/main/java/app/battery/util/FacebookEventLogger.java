/*
 * Sends analytics events to the Facebook App Events logger through a lazily created singleton.
 * Each event uses the category as the event name and puts the action (and label) into a Bundle.
 * The Facebook logger itself is created on first use, from the context the singleton was built
 * with.
 */
package app.battery.util;

import android.content.Context;
import android.os.Bundle;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.facebook.appevents.AppEventsLogger;

public class FacebookEventLogger extends AnalyticsBase {

    private AppEventsLogger logger;

    private Context context;

    /**
     * Sends the same action to AnalyticsTracker and to Facebook, both under AdConfig.DEFAULT_CATEGORY.
     */
    public static void logAction(String action) {
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent(AdConfig.DEFAULT_CATEGORY, action);
        FacebookEventLogger.getInstance(MainApplication.instance).logEvent(AdConfig.DEFAULT_CATEGORY, action);
    }

    public FacebookEventLogger(Context context) {
        this.context = context;
    }

    /**
     * This is not synchronized. The context from the first call is kept for the life of the
     * process, and the context passed on any later call is ignored.
     */
    public static FacebookEventLogger getInstance(Context context) {
        if (instance == null)
            instance = new FacebookEventLogger(context);
        return instance;
    }

    private static FacebookEventLogger instance;

    /**
     * If newLogger throws, the exception is swallowed and null is returned, so the next call tries
     * to create the logger again.
     */
    private AppEventsLogger getLogger() {
        if (logger == null) {
            try {
                logger = AppEventsLogger.newLogger(context);
            } catch (Exception e) {
            }
        }
        return logger;
    }

    @Override
    public void logEvent(String category, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        // This needs getLogger() to succeed: a null logger makes this call throw
        // NullPointerException to the caller.
        getLogger().logEvent(category, params);
    }

    @Override
    public void logEventWithLabel(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        // The label goes into the same Bundle, so the event name stays the category, with action
        // and label as its two parameters.
        getLogger().logEvent(category, params);
    }

}
