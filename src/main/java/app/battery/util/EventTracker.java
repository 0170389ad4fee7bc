/*
 * Abstract event sink that takes three shapes of event: a bare action, a string parameter under a
 * key, or a long parameter under a key; subclasses decide where events go.
 */
package app.battery.util;

/**
 * An analytics channel that takes events as a category, an action or key, and a value.
 * AnalyticsTracker sends them to Firebase; AdManager has one of its own for the ad plugin.
 */
public abstract class EventTracker {

    public abstract void trackEvent(String category, String actionName);

    public abstract void trackEventParam(String category, String key, String parameter);

    public abstract void trackEventLong(String category, String key, long parameter);
}
