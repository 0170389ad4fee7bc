/*
 * Static helpers used around the app: formatting byte counts and battery level for display, asking
 * the PackageManager and ActivityManager whether a package is a system app, an input method or
 * currently running, opening the app-details and accessibility settings screens, spotting a Mi Pad
 * from the system build properties, and loading app icons and confetti bitmaps. The methods do not
 * call one another and share no mutable state. The only thing they share is the Utils.class
 * monitor, which the Context overload of isSystemApp takes around its lookup.
 */
package com.brivanix.kuaiya.battermanager.bean.data;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Utils {
	private static final int SECONDS_PER_DAY = 24 * 60 * 60;

	private static final int SECONDS_PER_HOUR = 60 * 60;

	private static final int SECONDS_PER_MINUTE = 60;
	
    /**
     * Picks the unit by size and truncates rather than rounds. For example, 2,500,000 becomes 2500
     * thousands, then 2.5, printed "2.50 MB". Likewise, 1,536 becomes (int) 153.6 = 153, then
     * 1.53, printed "1.53 KB". Values up to 1024 print as whole bytes, with any fraction dropped.
     */
    public static String formatBytes(Context ctx, double bytes) {
        if (bytes > 1E6) {
            return String.format("%.2f MB", (int) (bytes / 1E3) / 1E3F);
        }
        if (bytes > 1024) {
            return String.format("%.2f KB", (int) (bytes / 1E1) / 1E2F);
        }
        return String.format("%d bytes", (int) bytes);
    }

    /**
     * Converts the raw level to a whole percent with integer division, so level 37 on scale 50
     * gives 3700 / 50 = 74 and "74%". Missing extras fall back to level 0 and scale 100, giving
     * "0%". A scale extra of 0 makes the division throw ArithmeticException.
     */
    public static String getBatteryPercentage(Intent batteryIntent) {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percentage = level * 100 / scale;
        return String.valueOf(percentage) + "%";
    }

    /**
     * Reports true only for packages flagged FLAG_SYSTEM that are not updated system apps. Any
     * failure, including an uninstalled package name, is printed and answered with false.
     */
    public static boolean isSystemApp(Context ctx, String packageName)
	{
		boolean ret = false;
		try
		{
			PackageInfo pkgInfo = null;
			// The lock only orders calls made through this method. isSystemAppWithoutLock does the same
			// lookup without it.
			synchronized (Utils.class) {
				pkgInfo = ctx.getPackageManager()
						.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			}
			// An updated system app also carries FLAG_SYSTEM, so it is ruled out first and counted
			// as a user app.
			if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				return false;
			}
			ret = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
    /**
     * Applies the same rule and the same false-on-failure result as isSystemApp(Context, String),
     * but the PackageManager lookup is not serialised on Utils.class.
     */
    public static boolean isSystemAppWithoutLock(Context ctx, String packageName)
    {
        boolean ret = false;
        try
        {
            PackageInfo pkgInfo = ctx.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return false;
            }
			if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
			{
				ret = true;
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Checks two sources in turn. First it looks for a process whose name equals the package name
     * exactly, so a secondary process named like "pkg:remote" does not match. Then it checks up to
     * 500 running services for one whose component belongs to the package. The first hit returns
     * true.
     */
    public static boolean isAppRunning(Context ctx,String packageName) {
        ActivityManager activityManager = (ActivityManager)
                ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = procInfos.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo appPInfo = it.next();
            if (appPInfo.processName.equals(packageName)) {
                return true;
            }
        }
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(500);
        Iterator<ActivityManager.RunningServiceInfo> servicesIterator = serviceInfos.iterator();
        while (servicesIterator.hasNext()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = servicesIterator.next();
            if (packageName.equals(runningServiceInfo.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

	/**
	 * The do/while(false) block acts as a breakable scope: each failed step sets status to false
	 * and breaks to the single return. The method gives false for a null package name, a null
	 * context or a startActivity failure, and true otherwise.
	 */
	public static boolean showInstalledAppDetails(Context ctx, String packageName) {
		boolean status = true;
		do {
			if (packageName == null) {
				status = false;
				break;
			}

			Intent intent = new Intent();
			final int apiLevel = Build.VERSION.SDK_INT;
			// NEW_TASK lets the details screen be started from a Context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// API 9 and later use the public details action with a package: URI. Older levels
			// target the settings app's details activity by class name and pass the package as an
			// extra, whose key differs between API 8 and earlier.
			if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
				// 2.3 or later  GINGERBREAD
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri= Uri.fromParts("package", packageName, null);
				intent.setData(uri);
			} else {
				// 2.2 or lower
				final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
				intent.putExtra(appPkgName, packageName);
			}
			// The context is checked only after the intent is built, right before startActivity
			// needs it.
			if (ctx == null) {
				status = false;
				break;
			}
			try {
				ctx.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}
		} while (false);
		return status;
	}

    /**
     * Scans /system/build.prop line by line and returns true as soon as a line contains "mi pad"
     * in any letter case. Reaching the end of the file, or an IOException such as an unreadable
     * file, gives false.
     */
    public static boolean isMiPad()
    {
        boolean status = false;
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(new File("/system/build.prop")));
            String line;
            do {
                line = reader.readLine();
                if (line == null)
                {
                    reader.close();
                    return status;
                }
            } while (!line.toLowerCase().contains("mi pad"));
            reader.close();
            status = true;

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }
    /**
     * Shows a dialog that the back key can cancel but a touch outside cannot. OK dismisses it and
     * opens the system accessibility settings through the given context; Cancel only dismisses.
     */
    public static void showAccessibilitySettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.power_battery_open_message);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Treats a package as a system package when its first signing certificate equals that of the
     * "android" platform package. The PackageInfo must have been fetched with GET_SIGNATURES;
     * otherwise signatures is null and the answer is false, as it is for a null PackageInfo.
     */
    public static boolean isThisASystemPackage(PackageManager packageManager, PackageInfo packageInfo) {
        if(packageInfo != null && packageInfo.signatures != null) {
            try {
                PackageInfo sys = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
                return sys.signatures[0].equals(packageInfo.signatures[0]);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else
            return false;
    }

    /**
     * Unlike the Context overload, this checks FLAG_SYSTEM alone, so updated system apps also
     * count as system apps. pInfo must not be null.
     */
    public static boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
	/**
	 * Loads the package's declared services and answers true as soon as one of them is guarded by
	 * the BIND_INPUT_METHOD permission. A package with no services, an unknown package or any
	 * other failure gives false.
	 */
	public static boolean isInputMethodApp(Context ctx, String packageName) {
		boolean status = false;
		try {
			final PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
				packageName, PackageManager.GET_SERVICES);
			final ServiceInfo[] serviceInfos = packageInfo.services;
			if (serviceInfos == null) {
				return status;
			}
			for (ServiceInfo s : serviceInfos) {
				if (s.permission != null && s.permission
					.equals("android.permission.BIND_INPUT_METHOD")) {
					status = true;
					break;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
    /**
     * Builds a new HashSet on every call, so a caller can add to or remove from the result without
     * affecting other callers.
     */
    public static Set<String> getMustIgnoreSysPkg(){
        Set<String> ignoredApps = new HashSet<String>();
        ignoredApps.add("android");//必须排除名单
        ignoredApps.add("system");
        ignoredApps.add("com.android.phone");
        ignoredApps.add("com.android.smspush");//wap推送
        ignoredApps.add("com.android.providers.media");
        ignoredApps.add("com.android.mms");
        ignoredApps.add("com.android.providers.downloads");
        ignoredApps.add("com.google.android.gms");
        ignoredApps.add("com.android.musicfx");
        ignoredApps.add("com.android.contacts");
        ignoredApps.add("com.miui.core");
        ignoredApps.add("com.android.providers.contacts");
        ignoredApps.add("com.android.incallui");
        ignoredApps.add("com.sec.android.app.launcher");
        ignoredApps.add("com.osp.app.signin");
        ignoredApps.add("com.sec.spp.push");
        ignoredApps.add("com.sec.android.provider.logsprovider");
        ignoredApps.add("com.lge.mrg.service");
        ignoredApps.add("com.lge.ia.task.informant");
        return ignoredApps;
    }
    /**
     * Returns the app's icon. If loading it runs out of memory, this app's own launcher icon is
     * used instead and an analytics event records the package name. An unknown package gets an
     * empty BitmapDrawable.
     */
    public static Drawable getQuickNameIcon(Context context,String packageName) {
        Drawable mDrawable=null;
        PackageManager pm=context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName,0);
            try {
                mDrawable = applicationInfo.loadIcon(pm);
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
                mDrawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
                AnalyticsTracker.getInstance(MainApplication.getAppContext()).trackEvent("packNameoom", packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mDrawable= new BitmapDrawable();
        }
        return mDrawable;
    }
    /**
     * Returns four lists, one per shape group 1 to 4 in that order. Each list holds that group's
     * five variants, decoded from resources and scaled to a pixels-by-pixels square without
     * filtering, so pixels must be positive.
     */
    public static List<List<Bitmap>> generateConfettiBitmaps(int pixels,Context context){
        Resources res=context.getResources();
        List<List<Bitmap>> bitmaps = new ArrayList<>();
        List<Bitmap> bitmaps1 = new ArrayList<>();
        List<Bitmap> bitmaps2 = new ArrayList<>();
        List<Bitmap> bitmaps3 = new ArrayList<>();
        List<Bitmap> bitmaps4 = new ArrayList<>();
        //initialize
        bitmaps1.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape1_1),pixels,pixels,false));
        bitmaps1.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape1_2),pixels,pixels,false));
        bitmaps1.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape1_3),pixels,pixels,false));
        bitmaps1.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape1_4),pixels,pixels,false));
        bitmaps1.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape1_5),pixels,pixels,false));
        bitmaps2.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape2_1),pixels,pixels,false));
        bitmaps2.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape2_2),pixels,pixels,false));
        bitmaps2.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape2_3),pixels,pixels,false));
        bitmaps2.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape2_4),pixels,pixels,false));
        bitmaps2.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape2_5),pixels,pixels,false));
        bitmaps3.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape3_1),pixels,pixels,false));
        bitmaps3.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape3_2),pixels,pixels,false));
        bitmaps3.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape3_3),pixels,pixels,false));
        bitmaps3.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape3_4),pixels,pixels,false));
        bitmaps3.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape3_5),pixels,pixels,false));
        bitmaps4.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape4_1),pixels,pixels,false));
        bitmaps4.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape4_2),pixels,pixels,false));
        bitmaps4.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape4_3),pixels,pixels,false));
        bitmaps4.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape4_4),pixels,pixels,false));
        bitmaps4.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.mipmap.shape4_5),pixels,pixels,false));
        bitmaps.add(bitmaps1);
        bitmaps.add(bitmaps2);
        bitmaps.add(bitmaps3);
        bitmaps.add(bitmaps4);
        return bitmaps;
    }
}
