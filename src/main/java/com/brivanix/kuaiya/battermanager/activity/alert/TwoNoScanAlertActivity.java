/*
 * Alert prompting the user to run an antivirus scan, shown as a titleless window that can dismiss
 * a non-secure lock screen. onCreate binds the views, then runs onNewIntent itself. That call
 * reads the isTwoDayNoScan extra and may show a remote-flag-gated full-screen ad. Only after it
 * returns does onCreate pick the description text, so the order of these two steps matters. Three
 * listeners open the antivirus screen, close the alert or open the home screen, each also logging
 * an analytics event. Banner ads are requested on every resume, and the back key is ignored.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.anti.AntivirusActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class TwoNoScanAlertActivity extends AlertBaseActivity implements ShortcutCallback {

    @Bind(R.id.bt_clean)
    Button mBtClean;
    @Bind(R.id.ll_alert_content)
    LinearLayout llAlertContent;
    @Bind(R.id.iv_alert_close_quick_panel)
    ImageView ivAlertClose;
    @Bind(R.id.activity_delete_app)
    LinearLayout activityDeleteApp;
    @Bind(R.id.tv_aatdns_des)
    TextView tvAatdnsDes;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;
    /**
     * Set from the isTwoDayNoScan extra in onNewIntent, false when that extra is missing. onCreate
     * reads it to choose the description text.
     */
    private boolean twoDayNoScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 解除锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_alert_two_day_no_scan);
        ButterKnife.bind(this);
        // Must run before the twoDayNoScan check below, because that field is only filled in by
        // onNewIntent.
        onNewIntent(getIntent());
        // When the flag is false, the layout's own description text is kept. When it is true, the
        // dangerous_you_havent string replaces it.
        if (twoDayNoScan) {
            tvAatdnsDes.setText(getResources().getString(R.string.dangerous_you_havent));
        }
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn()? View.VISIBLE : View.GONE);
        mBtClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the antivirus screen with isOptimizeq set to true, logs the tap, then
                // closes this alert.
                Intent intent = new Intent(TwoNoScanAlertActivity.this, AntivirusActivity.class);
                intent.putExtra("isOptimizeq", true);
                startActivity(intent);
                AnalyticsTracker.getInstance(TwoNoScanAlertActivity.this)
                        .trackEvent("病毒库更新弹窗确定", "点击进去Cpu");
                finish();
            }
        });

        ivAlertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(TwoNoScanAlertActivity.this)
                        .trackEvent("病毒库更新弹窗关闭", "点击关闭弹窗");
                finish();
            }
        });

        // Goes to the home screen without finishing, unlike the confirm and close handlers.
        llAlertContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(TwoNoScanAlertActivity.this)
                        .trackEvent("病毒库更新弹窗", "进入主页");
                MainActivity.restartFromActivity(TwoNoScanAlertActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume, so the banner is requested again whenever the alert returns to
        // the foreground.
        PromoAdHelper.showBannerAd(flAd,3,"病毒库更新弹窗");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getBooleanExtra yields false when the extra is absent. For example, an intent without
        // isTwoDayNoScan leaves the layout's default description in place.
        twoDayNoScan = intent.getBooleanExtra("isTwoDayNoScan", false);
        if(RemoteConfig.isFlagEnabled("two_no_anti_show_full")) {
            PromoAdHelper.showFullAd("TwoNoScanAlert", 0);
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("TwoNoScanAlert", "Show_Full");
        }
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
