/*
 * Holds a single mutable static label string that other code can read or reassign.
 */
package app.battery.util;

public class ConstantsHolder {
    public static String label = "battery6";
}
