/*
 * Subclasses decide where events go; callers use logEventWithLabel when they have a label to
 * attach.
 */
package app.battery.util;

/**
 * An analytics channel that takes events as a category and an action, with an optional label.
 * FacebookEventLogger sends them to the Facebook SDK's AppEventsLogger.
 */
public abstract class AnalyticsBase {

    public abstract void logEvent(String category, String action);

    public abstract void logEventWithLabel(String category, String action, String label);
}
