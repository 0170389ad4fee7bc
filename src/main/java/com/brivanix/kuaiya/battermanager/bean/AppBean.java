/*
 * Mutable public-field holder describing one app entry, with selection off and number 1 by
 * default.
 */
package com.brivanix.kuaiya.battermanager.bean;

import android.graphics.drawable.Drawable;

public class AppBean {

    public String appName;
    public Drawable icLauncher;
    public long size;
    public String pkgName;
    public boolean isSelected = false;
    public int number = 1;
    //每个应用程序的用户ID
    public int uid;
}
