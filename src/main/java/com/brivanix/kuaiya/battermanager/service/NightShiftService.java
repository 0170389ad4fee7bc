/*
 * Runs as a sticky started service that keeps two overlay views in the window: a
 * FromBottomToTopView, and a NightShiftView whose visibility follows the "show_shifnight_view"
 * preference. onCreate adds both views and applies the saved preference. Each start intent
 * carrying that extra updates the preference and the visibility. onDestroy removes both views.
 * Binding returns an empty LocalBinder.
 */
package com.brivanix.kuaiya.battermanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.view.FromBottomToTopView;
import com.brivanix.kuaiya.battermanager.view.NightShiftView;

import app.battery.util.ConfigPrefs;

public class NightShiftService extends Service {

    private FromBottomToTopView bottomView;
    private NightShiftView nightShiftView;

    @Override
    public void onCreate() {
        super.onCreate();
        nightShiftView = new NightShiftView(this);
        bottomView = new FromBottomToTopView(this);
        // Both views get immersive, hidden-navigation and fullscreen flags before they are added.
        nightShiftView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        bottomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Both views are added here. The night shift view starts as its saved preference says,
        // so a sticky restart keeps the tint the panel shows as on.
        bottomView.addToWindow();
        nightShiftView.addToWindow();
        nightShiftView.setVisibility(ConfigPrefs.getBoolean(this, "show_shifnight_view", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent carrying the extra changes anything. The null intent of a sticky restart
        // leaves the view as onCreate set it from the preference.
        if (intent != null) {
            if (intent.hasExtra("show_shifnight_view")) {
                if (intent.getBooleanExtra("show_shifnight_view", true)) {
                    ConfigPrefs.setBoolean(MainApplication.getAppContext(), "show_shifnight_view", true);
                    if (nightShiftView == null) {
                        nightShiftView = new NightShiftView(this);
                    }
                    if (nightShiftView.getVisibility() != View.VISIBLE) {
                        nightShiftView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Hiding uses GONE, so the view stays attached and showing it again only flips
                    // its visibility.
                    if (nightShiftView != null) {
                        nightShiftView.setVisibility(View.GONE);
                    }
                    ConfigPrefs.setBoolean(MainApplication.getAppContext(), "show_shifnight_view", false);
                }
            }
        }
        // After a kill, START_STICKY makes the system recreate the service with a null intent.
        // onCreate then restores the tint from the saved preference.
        return START_STICKY;

    }

    private void removeViews() {
        if (bottomView != null) {
            bottomView.removeToWindow();
        }
        if (nightShiftView != null) {
            nightShiftView.removeToWindow();
        }
        // The fields are nulled after removal so that the null checks elsewhere treat the views as
        // gone.
        bottomView = null;
        nightShiftView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeViews();
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("--onBind()--");
        return new NightShiftService.LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return(super.onUnbind(intent));
    }

    public class LocalBinder extends Binder {

    }
}
