/*
 * Launch screen that shows a particle animation of the version name and app name, then moves on.
 * Meanwhile setupBilling starts an IabHelper; once setup succeeds it registers for purchase-update
 * broadcasts and queries inventory, so an owned "vip" purchase is recorded in preferences. When
 * the animation ends, or when layout or animation setup fails, navigateNext opens either
 * UpdateInstallActivity or MainActivity and finishes this screen. The first launch also creates a
 * home-screen shortcut and seeds several timestamp preferences.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.utils.billing.IabBroadcastReceiver;
import com.brivanix.kuaiya.battermanager.utils.billing.IabHelper;
import com.brivanix.kuaiya.battermanager.view.splashview.ParticleView;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.BillingResult;
import app.battery.util.ConfigPrefs;
import app.battery.util.DateFormatter;
import app.battery.util.Inventory;
import app.battery.util.NetworkUtils;
import app.battery.util.Purchase;
import app.battery.util.ShortcutCallback;
import app.battery.util.ShortcutHelper;
import app.battery.util.UpdateChecker;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements IabBroadcastReceiver.BroadcastListener, ShortcutCallback {
    @Bind(R.id.pv_github)
    ParticleView pvGithub;
    long startTime;
    private View contentView;
    IabBroadcastReceiver billingReceiver;
    IabHelper billingHelper;
    ArrayList<String> skuList = new ArrayList<>();
    /**
     * Set true only once billing setup succeeds and the receiver is registered.
     */
    boolean billingReady = false;
    private String logTag = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout inflation and billing setup share one try. An OutOfMemoryError skips the
        // animation and navigates at once, and the return keeps the rest of onCreate away from
        // unbound views.
        try {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            setupBilling();
        } catch (OutOfMemoryError error) {
            navigateNext();
            error.printStackTrace();
            return;
        }
        setupStatusBar();
        initFirstRunPrefs();
        startTime = System.currentTimeMillis();
        // boost_time counts launches, and the value read before incrementing picks the colors. For
        // example, a stored 3 is odd and gives white with theme-colored particles now, and 4 is
        // stored for the next launch, which gets the reverse.
        Long boostTime = ConfigPrefs.getAppLong("boost_time", 0L);
        ConfigPrefs.setAppLong("boost_time", boostTime + 1);
        showParticleAnimation(boostTime);
    }

    private void showParticleAnimation(long boostTime) {
        // getVersionName returns null when the package lookup fails, and that null is passed
        // straight to setParticleText.
        pvGithub.setParticleText(getVersionName(SplashActivity.this));
        pvGithub.setHostText(getResources().getString(com.common.design.R.string.app_name));
        if (boostTime % 2 == 1) {
            pvGithub.setBackgroundColor(Color.WHITE);
            pvGithub.setParticleColor(getResources().getColor(R.color.color_main_start_00bfa7));
            pvGithub.setBgColor(Color.WHITE);
        } else {
            pvGithub.setBackgroundColor(getResources().getColor(R.color.color_main_start_00bfa7));
            pvGithub.setParticleColor(Color.WHITE);
            pvGithub.setBgColor(getResources().getColor(R.color.color_main_start_00bfa7));

        }
        try {
            // If the animation cannot start, navigation happens at once and the end listener is
            // never attached.
            pvGithub.startAnim(this);
        } catch (Exception e) {
            navigateNext();
            e.printStackTrace();
            return;
        }

        // Attached after startAnim succeeds; the end of the animation is the normal way out of
        // this screen.
        pvGithub.setOnParticleAnimListener(new ParticleView.ParticleAnimListener() {
            @Override
            public void onAnimationEnd() {
                navigateNext();
            }
        });
    }

    private void initFirstRunPrefs() {
        // isOneCode is set inside the block, so it runs once per stored preferences. Every
        // timestamp here shares currentTime except weather_24h, which takes its own reading.
        if (!ConfigPrefs.getBoolean(this, "isOneCode", false)) {
            long currentTime = System.currentTimeMillis();
            ShortcutHelper.createShortcut(getString(R.string.power_saving), this);
            ConfigPrefs.setAppLong("firsh_install_time", currentTime);
            ConfigPrefs.setBoolean(this, "isOneCode", true);
            ConfigPrefs.setAppLong("weather_24h", System.currentTimeMillis());
            ConfigPrefs.setAppLong("tdnsa", currentTime);
            ConfigPrefs.setAppLong("pop_show_last_time", currentTime);
            AppSettings.setLastDialogMemoryTime(SplashActivity.this, currentTime);
            ConfigPrefs.setLong(MainApplication.instance,"on_38Tem",currentTime);
        }
    }

    private void setupStatusBar() {
        Window window = getWindow();
        // Translucent status bar; the content view is padded below it
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup rootView = (ViewGroup) window.findViewById(android.R.id.content);
        contentView = rootView.getChildAt(0);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
            // Coloring this root with the theme color makes the area under the translucent status
            // bar match the splash.
            contentView.setBackgroundColor(getResources().getColor(R.color.color_main_start_00bfa7));
        }
    }

    private void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Hands on the extras a notification opened this screen with (isBrocast, goto_rankList).
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    private void navigateNext() {
        // UpdateInstallActivity opens only when all three hold: the install activity is not
        // hidden, the stored show time is not today, and the version changed. Every other
        // combination goes to MainActivity.
        boolean showInstallPrompt = !UpdateChecker.isInstallActivityHidden(this);
        if (showInstallPrompt) {
            // The stored millisecond value is turned into a string for DateFormatter; with nothing
            // stored, the string is "0".
            String lastShownTime = ConfigPrefs.getAppLong("install_activity_show_time", 0L) + "";
            boolean isToday = DateFormatter.isDateStringToday(lastShownTime);
            if (!isToday) {
                if (UpdateChecker.isVersionChanged(this)) {
                    Intent intent = new Intent(SplashActivity.this, UpdateInstallActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    goToMain();
            } else
                goToMain();
        } else
            goToMain();
    }
    @Override
    public void onBackPressed() {

    }
    /**
     * Opens this splash when a network connection exists, otherwise goes straight to MainActivity,
     * and finishes the calling activity in both cases.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        Class target = MainActivity.class;
        if (NetworkUtils.isNetworkConnected(activity)) {
            target = SplashActivity.class;
        }
        intent.setClass(activity, target);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Same setup sequence as PurchaseActivity, but it also sets billingReady once the receiver is
     * registered.
     */
    private void setupBilling() {
        String inAppKey = getResources().getString(R.string.google_iap_id);
        billingHelper = new IabHelper(SplashActivity.this, inAppKey);
        billingHelper.enableDebugLogging(true);
        skuList.add("vip");
        billingHelper.startSetup(new IabHelper.SetupFinishedListener() {
            public void onIabSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.

                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) {

                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                billingReceiver = new IabBroadcastReceiver(SplashActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(billingReceiver, broadcastFilter);
                billingReady = true;
                try {
                    billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e(logTag, "Error querying inventory. Another async operation in progress.");
                    return;
                }
            }
        });
    }

    IabHelper.QueryInventoryListener inventoryListener = new IabHelper.QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) {

                return;
            }

            // Is it a failure?
            if (result.isFailure()) {

                return;
            }

            // Check whether the vip item is owned.
            Purchase goods = inv.getPurchase("vip");

            // An owned "vip" found here is not consumed; it only sets sp_is_vip and clears
            // mSpSafeReport.
            if (goods != null) {
                ConfigPrefs.setBoolean(SplashActivity.this, "sp_is_vip", true);
                /**  vip 购买完成*/
                ConfigPrefs.setAppBoolean("mSpSafeReport", false);
                return;
            }

        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only after successful setup registered it, so this matches each registration
        // exactly.
        if (billingReceiver != null) {
            unregisterReceiver(billingReceiver);
        }
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e(logTag, "Error querying inventory. Another async operation in progress.");
        }
    }
}
