/*
 * A mutable bean filled one setter at a time. ProcessAdapter shows memSize and sizes each row's
 * bar as that app's share of the listed total.
 */
package com.brivanix.kuaiya.battermanager.bean;

import android.graphics.drawable.Drawable;

/**
 * One running app as ProcessInfoLoader lists it: package, label, icon and private dirty memory in
 * bytes.
 */
public class ProcessInfo {

    private String packName;
    private String appName;
    private Drawable appIcon;
    /**
     * Bytes; 0 until set, which ProcessAdapter draws as an empty bar.
     */
    private long memSize;
    /**
     * Written by setChecked, but no getter reads it back here.
     */
    private boolean checked;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
