/*
 * Temperature alert shown as a titleless window that can dismiss a non-secure lock screen,
 * offering to open CPU cooling. onCreate prepares the window, binds the views and runs onNewIntent
 * directly, so the remote-flag-gated full-screen ad can show on first launch. It then attaches
 * three click listeners: start cooling, close, or go home. Each resume requests a banner into
 * flAd, and the back key is ignored, which leaves the buttons as the only exits.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class TempAlertActivity extends AlertBaseActivity implements ShortcutCallback {

    @Bind(R.id.bt_clean)
    Button mBtClean;
    @Bind(R.id.ll_alert_content)
    LinearLayout llAlertContent;
    @Bind(R.id.iv_alert_close_quick_panel)
    ImageView ivAlertClose;
    @Bind(R.id.activity_delete_app)
    LinearLayout activityDeleteApp;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 解除锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The window feature request above must come before setContentView, because Android
        // rejects feature requests once content has been added.
        setContentView(R.layout.activity_alert_temp);
        ButterKnife.bind(this);
        // Calling onNewIntent by hand makes the remote flag check run for the launching intent
        // too, not only for intents delivered to an instance that is already running.
        onNewIntent(getIntent());
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn()? View.VISIBLE : View.GONE);
        // Opens CPU cooling with the isOptimizeq extra set to true, logs the tap, then finishes so
        // this alert is removed once cooling has started.
        mBtClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TempAlertActivity.this, CpuCoolingActivity.class);
                intent.putExtra("isOptimizeq", true);
                startActivity(intent);
                AnalyticsTracker.getInstance(TempAlertActivity.this)
                        .trackEvent("温度超过38弹窗确定", "点击进去Cpu");
                finish();
            }
        });

        ivAlertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(TempAlertActivity.this)
                        .trackEvent("温度超过38弹窗关闭", "点击关闭弹窗");
                finish();
            }
        });

        // Tapping the content area goes to the home screen but, unlike the other two handlers,
        // does not finish this activity.
        llAlertContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(TempAlertActivity.this)
                        .trackEvent("温度超过38弹窗", "进入主页");
                MainActivity.restartFromActivity(TempAlertActivity.this);
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        if(RemoteConfig.isFlagEnabled("temp_pop_show_full")) {
            PromoAdHelper.showFullAd("TempAlert", 0);
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("TempAlert", "Show_Full");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requested on each resume, so coming back to the alert asks for the banner again.
        PromoAdHelper.showBannerAd(flAd,3,"内存不足弹窗");
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    @Override
    public boolean isShortcutEnabled() {
        return false;
    }
}
