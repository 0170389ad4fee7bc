/*
 * Checks a package name against a fixed list of package strings.
 */
package app.battery.util;

public class SecurityAppFilter {
    public static boolean isKnownSecurityApp(String pkg) {
        // The test is reversed: it is true when pkg occurs inside any listed name. So "com.tools"
        // or an empty string match, while a listed name with a suffix added does not, and a null
        // pkg throws.
        return "com.best.applock".contains(pkg)
                || "com.lisha.applock".contains(pkg)
                || "com.tools.dsuperclean".contains(pkg)
                || "com.tools.dspeedboost".contains(pkg)
                || "com.antivirus.battery.saver".contains(pkg)
                || "com.tools.dbattery".contains(pkg)
                || "com.tools.dbattery.saver".contains(pkg)
                || "com.antivirus.boost.clean".contains(pkg)
                || "com.tools.dsecurity".contains(pkg)
                || "com.tools.dbatterysaver".contains(pkg)
                || "com.bs.antivirus".contains(pkg)
                || "com.tools.dclean".contains(pkg);
    }

}
