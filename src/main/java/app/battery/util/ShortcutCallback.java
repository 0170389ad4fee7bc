/*
 * One yes-or-no question that each implementing screen answers about its shortcut.
 */
package app.battery.util;

/**
 * Implemented by the splash and the alert screens: whether the screen's shortcut is enabled.
 */
public interface ShortcutCallback {

    boolean isShortcutEnabled();
}
