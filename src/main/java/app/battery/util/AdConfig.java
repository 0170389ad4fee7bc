/*
 * Holds app-wide constants that other code reads as static fields; only adsEnabled can change at
 * runtime, and everything else is final.
 */
package app.battery.util;

/**
 * Fixed settings shared by the ad, analytics, animation and alert code.
 */
public class AdConfig {
    /** Master switch for every ad the app may show. */
    public static boolean adsEnabled = true;

    /** Analytics category (Firebase event and Facebook event name) for plain actions. */
    public static final String DEFAULT_CATEGORY = ConstantsHolder.label;

    /** Duration in ms of the result animations (also the grid row removal in OptimizeActivity). */
    public static final int animDuration = 500;

    /** The daily report may show at this hour, besides 22 and 23. */
    public static final int safeReportHour = 21;

    /** Battery percent at or below which the low battery notification shows. */
    public static final int lessThirtyLevel = 30;

    /** This app's own package, left out of the process lists so it never stops itself. */
    public static final String excludedProcessName = "com.tools.doc.battery";

    /** Battery temperature in °C from which the overheat alert shows, for normal and VIP users. */
    public static final int overheatTemp = 38;
    /**
     * Two degrees above overheatTemp.
     */
    public static final int vipOverheatTemp = 40;

    /** Memory use in percent from which the memory alert shows, for normal and VIP users. */
    public static final int memoryThreshold = 70;
    /**
     * Ten points above memoryThreshold: at 75 percent memory use a normal user reaches the
     * threshold and a VIP user does not.
     */
    public static final int vipMemoryThreshold = 80;
}
