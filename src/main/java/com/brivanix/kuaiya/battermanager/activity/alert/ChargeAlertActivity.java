/*
 * Shows a charge report over the lock screen: an intro animation with cycling dots, then the
 * charge figures, plus banner and full-screen ads. startWithDelay packs the figures into intent
 * extras and starts the activity either at once or after a remotely configured delay. onNewIntent
 * unpacks those extras into fields. onCreate then starts a 250 ms dot-cycling loop on
 * updateHandler and a 5 s background and slide animation. When the slide ends, the loop stops and
 * the stored figures fade in. Tapping the card opens the splash screen, the close icon finishes,
 * and back is ignored.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdManager;
import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.BackgroundColorAnimator;
import app.battery.util.BatteryTextHelper;
import app.battery.util.DensityUtil;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class ChargeAlertActivity extends BaseActivity implements ShortcutCallback {
    /**
     * Static and shared by every startWithDelay call. It is created once on the main looper, so a
     * delayed launch runs on the main thread whatever thread called. It is not tied to an
     * instance, so a pending launch is not cancelled by onDestroy.
     */
    private static Handler delayHandler;
    @Bind(R.id.iv_aac_status)
    ImageView ivAacStatus;
    @Bind(R.id.ll_aac_bg)
    LinearLayout llAacBg;
    @Bind(R.id.tv_aac_status)
    TextView tvAacStatus;
    @Bind(R.id.rl_aac_backcolor)
    RelativeLayout rlAacBackcolor;
    @Bind(R.id.tv_aac_chargetime)
    TextView tvAacChargetime;
    @Bind(R.id.tv_aac_overcharge)
    TextView tvAacOvercharge;
    @Bind(R.id.tv_aac_totalcahge)
    TextView tvAacTotalcahge;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.iv_aac_close)
    ImageView ivAacClose;
    @Bind(R.id.ll_aac_all)
    LinearLayout llAacAll;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;
    /**
     * The extras-backed fields are read only when the slide animation ends, so the values from the
     * latest intent delivered before then are the ones shown.
     */
    private String beginTime;
    private String overCharge;
    private int totalCharge;
    private String health;
    /**
     * A colour resource id, resolved with getColor as the end colour of the background animation.
     */
    private int bgColor;
    /**
     * A value of 1 selects the green lock-screen icon; any other value, including the default 0,
     * selects the red one.
     */
    private int ivBg;
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    BatteryTextHelper.cycleDots(tvAacStatus);
                    BatteryTextHelper.cycleDots(tvAacChargetime);
                    BatteryTextHelper.cycleDots(tvAacOvercharge);
                    BatteryTextHelper.cycleDots(tvAacTotalcahge);
                    sendEmptyMessageDelayed(1001,250);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        // FLAG_DISMISS_KEYGUARD lets the window show over the lock screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_alert_charge);
        ButterKnife.bind(this);
        // Extras must be read before animateBackground, which uses bgColor and ivBg right away.
        onNewIntent(getIntent());
        refreshAdVisibility();
        // The dot loop starts before the slide so the labels keep changing during the 5 s intro.
        startUpdating();
        animateBackground();
        AnalyticsTracker.logAction("进入充电报告");
    }

    /**
     * Shows or hides the bottom ad area and loads the banner ad.
     */
    private void refreshAdVisibility() {
        // onResume always follows onCreate, so on first show this runs twice and the banner is
        // requested twice.
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
        PromoAdHelper.showBannerAd(flAd, 3, "进入充电报告", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdVisibility();
    }

    /**
     * The extra keys must match onNewIntent exactly, including "OverCharge" and "helth".
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a service or receiver start the
     * screen.
     */
    public static void startWithDelay(final Context context, String beginTime, String overCharge, int totalCharge, String health, int bgColor, int ivBg) {
        Intent intent = new Intent(context, ChargeAlertActivity.class);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("OverCharge", overCharge);
        intent.putExtra("totalCharge", totalCharge);
        intent.putExtra("helth", health);
        intent.putExtra("bgColor", bgColor);
        intent.putExtra("ivBg", ivBg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the flag on, the full-screen ad is preloaded and the launch waits the configured
        // delay, in milliseconds since postDelayed takes milliseconds.
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            RemoteConfig.preloadFullAd();
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
            }
            AnalyticsTracker.getInstance(context).trackEvent("ChargeAlert", "延迟打开机会");
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                    AnalyticsTracker.getInstance(context).trackEvent("ChargeAlert", "延迟打开");
                }
            }, RemoteConfig.getGcmNotificationDelay());
        } else {
            context.startActivity(intent);
        }
        // Logged in both branches at call time, so in the delayed case it precedes the actual
        // launch.
        AnalyticsTracker.getInstance(context).trackEvent("ChargeAlert", "打开");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        beginTime = intent.getStringExtra("beginTime");
        overCharge = intent.getStringExtra("OverCharge");
        // Missing int extras become 0 and missing string extras become null; these values are
        // later passed to setText.
        totalCharge = intent.getIntExtra("totalCharge", 0);
        health = intent.getStringExtra("helth");
        bgColor = intent.getIntExtra("bgColor", 0);
        ivBg = intent.getIntExtra("ivBg", 0);
        // The full ad fires for each delivered intent, including the first one passed in from
        // onCreate.
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            PromoAdHelper.showFullAd("ChargeAlert");
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("ChargeAlert", "Show_Full");
        }
    }

    /*
    * 改变背景颜色的动画
    * */
    private void animateBackground() {
        // The background goes from the green colour to bgColor over 5000 ms, the same length as
        // the slide below, so both end together.
        BackgroundColorAnimator.animateBackgroundColor(rlAacBackcolor,
                5000, getResources().getColor(R.color.color_00c752), getResources().getColor(bgColor));
        ivAacStatus.setImageResource(ivBg == 1 ? R.mipmap.lockscreen_green : R.mipmap.lockscreen_red);
        llAacBg.setVisibility(View.VISIBLE);
        // The overlay starts shifted left by dp2px(344) pixels and slides to its resting position
        // at 0.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(llAacBg, "translationX", -DensityUtil.dp2px(this, 344f), 0f);
        slideAnimator.setDuration(5000);
        slideAnimator.start();
        // A listener added right after start() still receives the end event, because the animator
        // advances on later frames.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        llAacBg.setVisibility(View.GONE);
                        ivAacClose.setVisibility(View.VISIBLE);
                        ivAacStatus.setVisibility(View.VISIBLE);
                        // Stops the dot loop before the final texts are set, so a pending tick
                        // cannot run cycleDots on them.
                        updateHandler.removeMessages(1001);
                        tvAacStatus.setText(health);
                        tvAacOvercharge.setText(overCharge);
                        tvAacChargetime.setText(beginTime);
                        // Appends a percent sign to the stored number; for example, 85 displays as
                        // "85%".
                        tvAacTotalcahge.setText(totalCharge + "%");
                        fadeIn(ivAacStatus);
                        fadeIn(tvAacStatus);
                        fadeIn(tvAacChargetime);
                        fadeIn(tvAacOvercharge);
                        fadeIn(tvAacTotalcahge);
                    }
                });
    }

    private void fadeIn(View view) {
        // Each view jumps to alpha 0 and then becomes opaque over 1000 ms.
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(1000).start();
    }

    private void startUpdating() {
        // A placeholder that the dot loop cycles until the real health text replaces it.
        tvAacStatus.setText("...");
        //定时刷新状态文字
        updateHandler.sendEmptyMessage(1001);
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, including the self-rescheduling
        // 1001 loop, which would otherwise keep running after the activity is gone.
        if(updateHandler != null){
            updateHandler.removeCallbacksAndMessages(null);
        }
        // Clears the ad listener on the AdManager instance when this screen goes away.
        AdManager.getInstance(this).setAdListener(null);
    }

    /*
    * 禁止返回键
    * */
    @Override
    public void onBackPressed() {

    }

    /**
     * These ids must match the two views that get click listeners in the binder.
     */
    @OnClick({R.id.ll_aac_all, R.id.iv_aac_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aac_all:
                AnalyticsTracker.logAction("进入主页_充电报告");
                // Opens the splash screen without finishing, so this report stays in the back
                // stack.
                SplashActivity.launch(this);
                break;
            case R.id.iv_aac_close:
                AnalyticsTracker.logAction("关闭充电弹框_充电报告");
                finish();
                break;
        }
    }
}
