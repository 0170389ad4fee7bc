package com.brivanix.kuaiya.battermanager.bean.data;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.BatteryStatsManager;
import android.os.Build;
import android.os.UidBatteryConsumer;

import com.android.internal.os.PowerProfile;
import com.jaredrummler.android.processes.models.Stat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranks apps by battery drain, as BatterySipper entries with their percent of the total, largest
 * first. getBatteryStats asks the platform's battery statistics, which only system apps may read
 * (BATTERY_STATS). When that is refused it estimates each app's drain in mAh from what any app can
 * read: the CPU time of the running processes and the foreground time of the last day from
 * UsageStats, weighted by the device's PowerProfile. getAppListCpuTime ranks the running apps by
 * CPU time alone.
 */
public class BatteryInfo {

    public enum DrainType {
        APP,
        KERNEL,
        MEDIASERVER
    }

    /**
     * /proc/<pid>/stat counts CPU time in USER_HZ ticks, which is 100 on Android.
     */
    private static final int CLOCK_TICKS_PER_SECOND = 100;
    private static final double MS_PER_HOUR = 60 * 60 * 1000.0;
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private final Context mContext;
    private double mMinPercentOfTotal;

    public BatteryInfo(Context context) {
        mContext = context;
    }

    /**
     * Entries under this percent of the total are left out. The total still counts them.
     */
    public void setMinPercentOfTotal(double minPercentOfTotal) {
        mMinPercentOfTotal = minPercentOfTotal;
    }

    public List<BatterySipper> getBatteryStats() {
        Map<String, Double> usage = null;
        try {
            usage = readPlatformUsage();
        } catch (Exception e) {
            // Refused without BATTERY_STATS, or the statistics service is missing.
            e.printStackTrace();
        }
        if (usage == null || usage.isEmpty()) {
            usage = estimateUsage();
        }
        return toSippers(usage);
    }

    public List<BatterySipper> getAppListCpuTime() {
        return toSippers(readCpuTimes());
    }

    /**
     * Consumed power in mAh per package since the last charge, from BatteryStatsManager (API 31+).
     */
    private Map<String, Double> readPlatformUsage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        BatteryStatsManager manager = mContext.getSystemService(BatteryStatsManager.class);
        Map<String, Double> usage = new HashMap<>();
        for (UidBatteryConsumer consumer : manager.getBatteryUsageStats().getUidBatteryConsumers()) {
            String packageName = consumer.getPackageWithHighestDrain();
            if (packageName == null) {
                String[] packages = mContext.getPackageManager().getPackagesForUid(consumer.getUid());
                if (packages == null) {
                    continue;
                }
                packageName = packages[0];
            }
            add(usage, packageName, consumer.getConsumedPower());
        }
        return usage;
    }

    /**
     * mAh per package: CPU hours times the active CPU current plus foreground hours times the
     * screen current.
     */
    private Map<String, Double> estimateUsage() {
        PowerProfile profile = new PowerProfile(mContext);
        double cpuMa = profile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE);
        double screenMa = profile.getAveragePower(PowerProfile.POWER_SCREEN_ON);
        Map<String, Double> usage = new HashMap<>();
        for (Map.Entry<String, Double> entry : readCpuTimes().entrySet()) {
            add(usage, entry.getKey(), entry.getValue() / MS_PER_HOUR * cpuMa);
        }
        for (Map.Entry<String, Double> entry : readForegroundTimes().entrySet()) {
            add(usage, entry.getKey(), entry.getValue() / MS_PER_HOUR * screenMa);
        }
        return usage;
    }

    /**
     * CPU ms per package of the processes ActivityManager lists (from Android 8 only this app's
     * own), read from /proc/<pid>/stat. A process shared by several packages is split evenly.
     */
    private Map<String, Double> readCpuTimes() {
        Map<String, Double> times = new HashMap<>();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return times;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            try {
                Stat stat = Stat.get(process.pid);
                double cpuMs = (stat.utime() + stat.stime()) * 1000.0 / CLOCK_TICKS_PER_SECOND;
                String[] packages = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList : new String[]{process.processName.split(":")[0]};
                for (String packageName : packages) {
                    add(times, packageName, cpuMs / packages.length);
                }
            } catch (IOException e) {
                // The process has ended, or its /proc entry is hidden from this app.
            }
        }
        return times;
    }

    /**
     * Foreground ms per package over the last day. Empty unless the user gave this app usage
     * access.
     */
    private Map<String, Double> readForegroundTimes() {
        Map<String, Double> times = new HashMap<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return times;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY_MS, now);
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                add(times, usageStats.getPackageName(), usageStats.getTotalTimeInForeground());
            }
        }
        return times;
    }

    private static void add(Map<String, Double> map, String packageName, double value) {
        Double old = map.get(packageName);
        map.put(packageName, old == null ? value : old + value);
    }

    private List<BatterySipper> toSippers(Map<String, Double> usage) {
        double total = 0;
        for (double value : usage.values()) {
            total += value;
        }
        List<BatterySipper> sippers = new ArrayList<>();
        if (total <= 0) {
            return sippers;
        }
        for (Map.Entry<String, Double> entry : usage.entrySet()) {
            double percent = entry.getValue() / total * 100;
            if (entry.getValue() <= 0 || percent < mMinPercentOfTotal) {
                continue;
            }
            BatterySipper sipper = new BatterySipper(mContext, entry.getKey(), entry.getValue());
            sipper.setPercent(percent);
            sippers.add(sipper);
        }
        Collections.sort(sippers);
        return sippers;
    }
}
