/*
 * Null and empty checks; isNullOrEmpty short-circuits, so a null input never reaches length().
 */
package app.battery.util;

/**
 *  判断对象为null
 */
public class NullUtils {

    /**
     * 判断 CharSequence为空
     */
    public static boolean isNullOrEmpty(CharSequence obj) {
        return isNull(obj) || obj.length() == 0;
    }

    /**
     * 判断 对象为空
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
