/*
 * Common base for the app's activities: each one registers itself with ActivityTracker and logs an
 * open event under its simple class name when created. It pauses the shared AdManager on pause and
 * resumes it on resume, so ads follow the visible screen.
 */
package com.brivanix.kuaiya.battermanager.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import app.battery.util.ActivityTracker;
import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;

public class BaseActivity extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.addActivity(this);
        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent(this.getClass().getSimpleName(), "页面开启");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance(getApplicationContext()).pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(getApplicationContext()).resume();
    }
}
