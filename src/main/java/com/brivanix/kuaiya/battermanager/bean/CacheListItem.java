/*
 * A plain record whose fields are set once by the constructor, but they are public and not final,
 * so any holder can change them afterwards; a cacheSize of 1048576 is 1 MB.
 */
package com.brivanix.kuaiya.battermanager.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app whose cache CacheScanner found non-empty: package, label, icon and cache size
 * in bytes.
 */
public class CacheListItem {

    public String packageName;
    public String applicationName;
    public Drawable applicationIcon;
    public long cacheSize;

    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }
}
