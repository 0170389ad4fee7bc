/*
 * Builds the list of running apps offered for cleanup, each a ProcessInfo with icon, name,
 * package, private dirty memory in bytes and a checked flag. getProcessList picks one of three
 * sources by API level, then sorts the result by memory, largest first. Every source drops entries
 * under 1 MiB. The two process-based sources also skip names matching system, launcher, input,
 * home or the AdConfig exclusion, and merge entries sharing an app name by summing their memory.
 * The service-based source keeps only the first entry for each app label.
 */
package app.battery.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tools.doc.battery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ProcessInfoLoader {
    /**
     * Source for API 24 and up. Reads at most 50 running services from ActivityManager and turns
     * each into a ProcessInfo. A service whose package the package manager cannot find is skipped.
     */
    public static List<ProcessInfo> getRunningServiceProcesses() {
        ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);
        System.out.println(serviceList.size());
        List<ProcessInfo> processes = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            int pid = serviceInfo.pid;
            int uid = serviceInfo.uid;
            String processName = serviceInfo.process;
            long lastTime = serviceInfo.activeSince;
            int clientCount = serviceInfo.clientCount;
            ComponentName componentName = serviceInfo.service;
            String className = componentName.getShortClassName();
            String packageName = componentName.getPackageName();

            // try to get app information
            PackageManager pm = MainApplication.instance.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                ProcessInfo info = new ProcessInfo();

                info.setAppIcon(applicationInfo.loadIcon(pm));
                info.setPackName(packageName);
                // Every entry starts checked, and the two other sources do the same.
                info.setChecked(true);
                info.setAppName(getAppLabel(MainApplication.instance, packageName));
                // Private dirty memory is reported in kB and multiplied by 1024 to get bytes. 2048
                // kB becomes 2097152 bytes and passes the 1 MiB floor below, while 900 kB is
                // dropped.
                Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
                long memSize = memoryInfo[0].getTotalPrivateDirty() * 1024L;
                if (memSize < 1024 * 1024) {
                    continue;
                }
                info.setMemSize(memSize);
                // A later service from an app already listed is discarded rather than having its
                // memory added. Each app therefore appears once, with the memory of the first
                // qualifying service's process.
                if (processes != null && processes.size() > 0) {
                    boolean hasInserted = false;
                    for (ProcessInfo inserted : processes) {
                        if (inserted.getAppName().equals(getAppLabel(MainApplication.instance, componentName.getPackageName()))) {
                            hasInserted = true;
                            break;
                        }
                    }
                    if (hasInserted) {
                        continue;
                    }
                }
                if (info != null) {
                    processes.add(info);
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }

        return processes;
    }

    /**
     * Returns the user-visible label for the package, or null when the package is not installed,
     * after printing the exception.
     */
    public static String getAppLabel(Context context, String packages) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(packages, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (info != null) ? pm.getApplicationLabel(info).toString() : null;

    }

    /**
     * Source for API levels below 21. Reads ActivityManager's running app processes; a null result
     * gives an empty list.
     */
    public static List<ProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        List<ProcessInfo> appProcessInfos = new ArrayList<>();
        if (null != processes) {
            processe:
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                ProcessInfo processInfo = new ProcessInfo();
                String packageName = info.processName;
                processInfo.setChecked(true);
                // Converts kB to bytes and drops processes below 1 MiB before any name lookup is
                // done.
                Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{info.pid});
                long memSize = memoryInfo[0].getTotalPrivateDirty() * 1024L;
                if (memSize < 1024 * 1024) {
                    continue;
                }
                processInfo.setMemSize(memSize);
                // A process name such as a.b:remote is cut at the first colon, so secondary
                // processes map to their package and can merge with the main one.
                if (packageName.contains(":")) {
                    packageName = packageName.split(":")[0];
                }
                // The filters are substring matches checked in order, not exact names, so a
                // package like a.myhomework.app is rejected by the home check.
                if (packageName.contains("com.android")) {
                    continue;
                } else if (packageName.contains("cm.security")) {
                    continue;
                } else if (packageName.contains("android")) {
                    continue;
                } else if (packageName.contains("launcher")) {
                    continue;
                } else if (packageName.contains("input")) {
                    continue;
                } else if (packageName.contains("home")) {
                    continue;
                } else if (packageName.contains(AdConfig.excludedProcessName)) {
                    continue;
                } else {
                    processInfo.setPackName(packageName);
                    // Packages the package manager cannot find still appear, named by package and
                    // given the default launcher icon.
                    try {
                        PackageInfo pi = pm.getPackageInfo(packageName, 0);
                        processInfo.setAppIcon(pi.applicationInfo.loadIcon(pm));
                        processInfo.setAppName(pi.applicationInfo.loadLabel(pm).toString());
                    } catch (PackageManager.NameNotFoundException e) {
                        processInfo.setAppName(packageName);
                        processInfo.setAppIcon(context.getResources().getDrawable(R.mipmap.ic_launcher_default));
                    }
                }

                // Processes of the same app, matched by app name, fold into the first entry:
                // processes of 3 MiB and 2 MiB give one entry of 5 MiB. The labelled continue
                // moves on to the next process without adding a new entry.
                if (appProcessInfos != null && appProcessInfos.size() > 0) {
                    for (ProcessInfo appProcessInfo : appProcessInfos) {
                        if (appProcessInfo.getAppName().equals(processInfo.getAppName())) {
                            appProcessInfo.setMemSize(appProcessInfo.getMemSize() + memSize);
                            continue processe;
                        }
                    }
                }

                appProcessInfos.add(processInfo);
            }
        }
        return appProcessInfos;
    }

    /**
     * Source for API levels 21 to 23. Reads processes through AndroidProcesses and then filters
     * and merges exactly as getRunningAppProcesses does.
     */
    public static List<ProcessInfo> getAndroidAppProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // AndroidProcesses supplies the process list here instead of ActivityManager. A null
        // result gives an empty list.
        List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
        List<ProcessInfo> appProcessInfos = new ArrayList<ProcessInfo>();
        if (null != processes) {
            processe:
            for (AndroidAppProcess info : processes) {
                ProcessInfo processInfo = new ProcessInfo();
                // The process name serves as the package name until the colon cut below.
                String packageName = info.name;
                processInfo.setChecked(true);
                // Same conversion and floor as the other sources: kB times 1024, with anything
                // under 1 MiB skipped.
                Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{info.pid});
                long memSize = memoryInfo[0].getTotalPrivateDirty() * 1024L;
                if (memSize < 1024 * 1024) {
                    continue;
                }
                processInfo.setMemSize(memSize);
                if (packageName.contains(":")) {
                    packageName = packageName.split(":")[0];
                }
                if (packageName.contains("com.android")) {
                    continue;
                } else if (packageName.contains("cm.security")) {
                    continue;
                } else if (packageName.contains("android")) {
                    continue;
                } else if (packageName.contains("launcher")) {
                    continue;
                } else if (packageName.contains("input")) {
                    continue;
                } else if (packageName.contains("home")) {
                    continue;
                } else if (packageName.contains(AdConfig.excludedProcessName)) {
                    continue;
                } else {
                    processInfo.setPackName(packageName);
                    try {
                        // Looks up getApplicationInfo instead of getPackageInfo, with the same
                        // fallback to the package name and default icon when the package is not
                        // found.
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                        processInfo.setAppIcon(applicationInfo.loadIcon(pm));
                        processInfo.setAppName(applicationInfo.loadLabel(pm).toString());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        processInfo.setAppName(packageName);
                        processInfo.setAppIcon(context.getResources().getDrawable(R.mipmap.ic_launcher_default));
                    }
                }

                // Folds same-named apps into the first entry by summing memory, then continues
                // with the next process.
                if (appProcessInfos != null && appProcessInfos.size() > 0) {
                    for (ProcessInfo appProcessInfo : appProcessInfos) {
                        if (appProcessInfo.getAppName().equals(processInfo.getAppName())) {
                            appProcessInfo.setMemSize(appProcessInfo.getMemSize() + memSize);
                            continue processe;
                        }
                    }
                }

                if (processInfo != null) {
                    appProcessInfos.add(processInfo);
                }
            }
        }

        return appProcessInfos;
    }

    /**
     * API 24 and up uses running services, 21 to 23 uses AndroidProcesses, and older levels use
     * getRunningAppProcesses. The result is sorted largest memory first.
     */
    public static List<ProcessInfo> getProcessList(Context context) {
        List<ProcessInfo> processList;
        // The default locale is set to US only while the chosen source runs, and the caller's
        // locale is restored before sorting.
        Locale currentLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);

        // N and up takes the service list, LOLLIPOP to just below N takes AndroidProcesses, and
        // anything older takes ActivityManager's process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            processList = getRunningServiceProcesses();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            processList = getAndroidAppProcesses(context);
        } else {
            processList = getRunningAppProcesses(context);
        }

        Locale.setDefault(currentLocale);

        // sort process by memory, largest first
        Collections.sort(processList, new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo lhs, ProcessInfo rhs) {
                return compareByMemory(lhs, rhs);
            }

            // Returns -1 when lhs uses more memory, so it sorts first, 1 when it uses less, and 0
            // when both are equal. Collections.sort is stable, so equal sizes keep their source
            // order.
            public int compareByMemory(ProcessInfo lhs, ProcessInfo rhs) {
                int ret = 0;
                if (lhs.getMemSize() - rhs.getMemSize() > 0) {
                    ret = -1;
                } else if (lhs.getMemSize() - rhs.getMemSize() < 0) {
                    ret = 1;
                }

                return ret;
            }
        });

        return processList;
    }

}
