package com.brivanix.kuaiya.battermanager.utils;

import android.graphics.drawable.Drawable;

/**
 * One APK file found on storage, as PackageUtils.getApkInfo parses it. A damaged file keeps only
 * its path, size and selection.
 */
public class ApkInfo {

    public boolean isDamaged;
    public boolean isSelected;
    public Drawable icon;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String appName;
    public long size;
    public String apkPath;
}
