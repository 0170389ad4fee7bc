/*
 * Represents one consumer of battery power, built either from system battery statistics for a uid
 * or from a package name and a value computed by the app. Both constructors resolve a display name
 * and icon through PackageManager while constructing, so the Context must be valid then. Instances
 * sort by value in descending order, and a percent share is set from outside afterwards. Uid
 * lookups record their resolved name, icon and package in a map keyed by the uid as decimal text.
 */
package com.brivanix.kuaiya.battermanager.bean.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;

import java.util.HashMap;

public class BatterySipper implements Comparable<BatterySipper> {


    /**
     * Filled at the end of getNameIcon and read by getQuickNameIconForUid; a hit copies name, icon
     * and package without asking PackageManager.
     */
    private final HashMap<String, UidToDetail> mUidCache = new HashMap<String, UidToDetail>();
    private final Context mContext;
    double noCoveragePercent;
    long usageTime;
    long cpuTime;
    long gpsTime;
    long wifiRunningTime;
    long cpuFgTime;
    long wakeLockTime;
    long tcpBytesReceived;
    long tcpBytesSent;
    private BatteryInfo.DrainType drainType;
    private double value;
    private double[] values;
    private BatteryStats.Uid uidObj;
    private String packageName;
    //为我们的所有应用程序数据的百分比百分比
    private double percent;
    private String name;
    private Drawable icon;
    private String defaultPackageName;

    //有android系统已定义的实例化一个当前的BatterySipper
    public BatterySipper(Context mContext, BatteryInfo.DrainType drainType, BatteryStats.Uid uid, double[] values) {
        this.mContext = mContext;
        this.values = values;
        this.drainType = drainType;
        // values[0] becomes the sort value; with a null array value stays 0.0 and getValues
        // returns null.
        if (values != null) {
            this.value = values[0];
        }
        // uidObj must be assigned before the lookup below, because getNameIcon reads the uid from
        // uidObj rather than from the parameter.
        this.uidObj = uid;
        if (uid != null)
            getQuickNameIconForUid(uid);
    }

    //由我们自己解析的数据实例化一个当前的BatterySipper
    public BatterySipper(Context mContext, String packageName, double value) {
        this.mContext = mContext;
        this.value = value;
        // A null package keeps packageName null, so getPackageName falls back to
        // defaultPackageName.
        if (packageName != null) {
            this.packageName = packageName;
        }
        this.drainType = BatteryInfo.DrainType.APP;
        getQuickNameIcon(packageName);
    }


    public String getPackageName() {
        return packageName == null ? defaultPackageName : packageName;
    }

    public BatteryInfo.DrainType getDrainType() {
        return drainType;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double i) {
        value = i;
    }

    public double[] getValues() {
        return values;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(BatterySipper another) {
        // Arguments are swapped so larger values sort first: an entry worth 5.0 compared with one
        // worth 2.0 gets Double.compare(2.0, 5.0) = -1 and goes ahead.
        return Double.compare(another.getValue(), getValue());
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getPercentOfTotal() {
        return percent;
    }

    /**
     * If loading the icon runs out of memory, the app launcher icon is used and the package name
     * is reported as an analytics event; an uninstalled package leaves name and icon unset.
     */
    private void getQuickNameIcon(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            try {
                this.icon = ai.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                this.icon = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
                AnalyticsTracker.getInstance(MainApplication.getAppContext()).trackEvent("packNameoom", packageName);
            }
            this.name = ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        }
    }

    private void getQuickNameIconForUid(BatteryStats.Uid uid) {
        final int uidValue = uid.getUid();
        final String uidString = Integer.toString(uidValue);
        if (mUidCache.containsKey(uidString)) {
            UidToDetail utd = mUidCache.get(uidString);
            this.defaultPackageName = utd.packageName;
            this.name = utd.name;
            this.icon = utd.icon;
            return;
        }

        PackageManager pm = mContext.getPackageManager();

        final String[] packages = pm.getPackagesForUid(uidValue);
        // With no packages for the uid, uid 0 becomes KERNEL; otherwise the type changes only when
        // name already equals mediaserver, and name and icon are not touched.
        if (packages == null) {
            if (uidValue == 0) {
                drainType=BatteryInfo.DrainType.KERNEL;
            } else if ("mediaserver".equals(name)) {
                drainType=BatteryInfo.DrainType.MEDIASERVER;
            }
            return;
        } else {
            getNameIcon();
        }
    }

    private void getNameIcon() {
        PackageManager pm = mContext.getPackageManager();
        final int uid = uidObj.getUid();

        // The default activity icon is kept when no package of the uid has its own icon resource.
        Drawable icon = pm.getDefaultActivityIcon();
        String[] packages = pm.getPackagesForUid(uid);
        if (packages == null) {
            name = Integer.toString(uid);
            return;
        }

        String[] packageLabels = new String[packages.length];
        // Labels go into a copy so packages keeps the raw names needed for defaultPackageName and
        // the shared-label search.
        System.arraycopy(packages, 0, packageLabels, 0, packages.length);

        // Convert package names to user-facing labels where possible
        for (int i = 0; i < packageLabels.length; i++) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageLabels[i], 0);
                CharSequence label = ai.loadLabel(pm);
                if (label != null) {
                    packageLabels[i] = label.toString();
                }
                if (ai.icon != 0) {
                    defaultPackageName = packages[i];
                    try {
                        icon = ai.loadIcon(pm);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        icon = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
                    }
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        if (icon != null) {
            this.icon = icon;
        }


        // A uid with one package takes its label, or its package name if lookup failed. With
        // several, the name comes from the first package whose sharedUserLabel resolves to text;
        // if none does, name is not set here.
        if (packageLabels.length == 1)
            this.name = packageLabels[0];
        else {
            // Look for an official name for this UID.
            for (String pkgName : packages) {
                try {
                    final PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    if (pi.sharedUserLabel != 0) {
                        final CharSequence nm = pm.getText(pkgName,
                                pi.sharedUserLabel, pi.applicationInfo);
                        if (nm != null) {
                            this.name = nm.toString();
                            if (pi.applicationInfo.icon != 0) {
                                defaultPackageName = pkgName;
                                this.icon = pi.applicationInfo.loadIcon(pm);
                            }
                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }
        }
        // The result is recorded even when name or icon stayed unresolved.
        final String uidString = Integer.toString(uidObj.getUid());
        final UidToDetail utd = new UidToDetail();
        utd.name = this.name;
        utd.icon = this.icon;
        utd.packageName = defaultPackageName;
        mUidCache.put(uidString, utd);
    }

    // Temporarily store uid info
    static class UidToDetail {
        String name;
        String packageName = "";
        Drawable icon;
    }

}
