/*
 * Runs a charge report screen over a five-second reveal animation, then shows the results and
 * links to other tools. onCreate reads the launch extras, sets three labels to dots that a
 * self-reposting handler keeps cycling, and starts a slide. At the same time a background thread
 * loads the process list. When the slide ends, the handler loop stops and the labels show the
 * extras, or random values if the list has entries. In that case each listed package's background
 * processes are killed and the bottom labels fade in. startWithDelay builds the launch intent and,
 * when a remote flag is set, delays the launch through a shared main-looper handler.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.BatteryTextHelper;
import app.battery.util.DensityUtil;
import app.battery.util.ProcessInfoLoader;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

import java.util.List;
import java.util.Random;

public class ChargeBoostActivity extends BaseActivity implements ShortcutCallback {
    @Bind(R.id.iv_aac_close)
    ImageView ivAacClose;
    @Bind(R.id.ll_aac_bg)
    LinearLayout llAacBg;
    @Bind(R.id.rl_aac_backcolor)
    RelativeLayout rlAacBackcolor;
    @Bind(R.id.ll_aabc_boost)
    LinearLayout llAabcBoost;
    @Bind(R.id.ll_aabc_cpu)
    LinearLayout llAabcCpu;
    @Bind(R.id.ll_aabc_batterycenter)
    LinearLayout llAabcBatterycenter;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.ll_aac_all)
    LinearLayout llAacAll;
    @Bind(R.id.tv_aabc_boost)
    TextView tvAabcBoost;
    @Bind(R.id.tv_aabc_cool)
    TextView tvAabcCool;
    @Bind(R.id.tv_aabc_heath)
    TextView tvAabcHeath;
    @Bind(R.id.bt_aabc_batterycenter)
    Button btAabcBatterycenter;
    @Bind(R.id.tv_aabc_boost_bottom)
    TextView tvAabcBoostBottom;
    @Bind(R.id.tv_aabc_cool_bottom)
    TextView tvAabcCoolBottom;
    @Bind(R.id.tv_aabc_heath_bottom)
    TextView tvAabcHeathBottom;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;
    /**
     * boostTime, cpuTime and health are filled by onNewIntent and only shown once the slide
     * animation ends.
     */
    private String boostTime;
    private String cpuTime;
    private String health;
    /**
     * Null until the loader thread started in startAnimation assigns it. onAnimationEnd reads it
     * on the main thread.
     */
    private List<ProcessInfo> runningProcesses;
    /**
     * Static and created lazily on the main looper, so one handler is shared by every
     * startWithDelay call. Delayed launches post to the main thread whatever thread calls it.
     */
    private static Handler delayHandler;
    /**
     * A literal-initialized final int is a constant expression, which is what lets it serve as a
     * case label in handleMessage.
     */
    public final int updateMessage = 1002;
    // Animates the placeholder text until the scan animation ends
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case updateMessage:
                    BatteryTextHelper.cycleDots(tvAabcBoost);
                    BatteryTextHelper.cycleDots(tvAabcCool);
                    BatteryTextHelper.cycleDots(tvAabcHeath);
                    // Reposting itself every 250 ms keeps the loop alive until onAnimationEnd
                    // removes the message or onDestroy clears the queue.
                    sendEmptyMessageDelayed(updateMessage, 250);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_alert_boost_charge);
        // Binding must follow setContentView so the views exist. onNewIntent, resetText and
        // startAnimation all use the bound fields.
        ButterKnife.bind(this);
        // The launch intent goes through the same path as later intents, so the extras and the
        // full-ad check are handled in one place.
        onNewIntent(getIntent());
        // resetText runs before startAnimation so the labels already show dots and the bottom
        // labels are transparent when the slide begins.
        resetText();
        startAnimation();
        AnalyticsTracker.logAction("进入充电报告_2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the 250 ms loop would keep posting to the views of a destroyed activity.
        if (animHandler != null) animHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner request is repeated on every resume, not just once.
        PromoAdHelper.showBannerAd(flAd, 3, "进入充电报告_2", false);
    }

    private void startAnimation() {
        // Loads the process list off the main thread while the animation runs.
        new Thread() {
            @Override
            public void run() {
                super.run();
                runningProcesses = ProcessInfoLoader.getProcessList(ChargeBoostActivity.this);
            }
        }.start();
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
        llAacBg.setVisibility(View.VISIBLE);
        // Slides the cover layout from the negative of the pixel offset that DensityUtil.dpToPx
        // returns for 344 back to its resting x over 5000 ms.
        ObjectAnimator animation = ObjectAnimator.ofFloat(llAacBg,
                "translationX", -DensityUtil.dpToPx(ChargeBoostActivity.this, 344.0F), 0);
        animation.setDuration(5 * 1000);
        animation.start();
        // The listener is added after start() but still fires, because the animation ends 5 s
        // later on the main looper.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llAacBg.setVisibility(View.GONE);
                ivAacClose.setVisibility(View.VISIBLE);
                animHandler.removeMessages(updateMessage);
                // The labels first get the extras. The branch below may overwrite two of them.
                tvAabcBoost.setText(boostTime);
                tvAabcCool.setText(cpuTime);
                tvAabcHeath.setText(health);
                // nextInt(5) yields 0 to 4, so each value falls between 1 and 5; for example, 3
                // becomes 4.
                int memory = new Random().nextInt(5) + 1;
                int cpuT = new Random().nextInt(5) + 1;
                // runningProcesses is assigned by the thread startAnimation starts. An empty or null
                // list skips this branch.
                if (runningProcesses != null && runningProcesses.size() > 0) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Only the boost and cool labels are overwritten. The health label keeps the
                    // extra's text.
                    tvAabcBoost.setText(memory + "");
                    tvAabcCool.setText(cpuT + "");
                    // killBackgroundProcesses is called once per list entry, so a package listed
                    // twice is killed twice. The call needs the KILL_BACKGROUND_PROCESSES
                    // permission.
                    for (int i = 0; i < runningProcesses.size(); i++) {
                        String pkgName = runningProcesses.get(i).getPackName();
                        activityManager.killBackgroundProcesses(pkgName);
                    }
                }
                // The bottom labels fade in whether or not the process branch ran.
                fadeIn(tvAabcHeathBottom);
                fadeIn(tvAabcBoostBottom);
                fadeIn(tvAabcCoolBottom);
            }
        });
    }

    private void fadeIn(View view) {
        // Animates alpha from 0 to 1 over 1000 ms. resetText set alpha to 0 beforehand, so there
        // is no visible jump.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnimator.setDuration(1000);
        fadeAnimator.start();
    }

    private void resetText() {
        tvAabcHeath.setText("...");
        tvAabcCool.setText("...");
        tvAabcBoost.setText("...");
        tvAabcHeathBottom.setAlpha(0f);
        tvAabcBoostBottom.setAlpha(0f);
        tvAabcCoolBottom.setAlpha(0f);
        // Starts the dot loop at once. Each message reposts the next, so a single send keeps it
        // going.
        animHandler.sendEmptyMessage(updateMessage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing int extras default to 1. A missing "heath" extra becomes the string "null",
        // because null + "" concatenates. The key spelling must match startWithDelay.
        boostTime = intent.getIntExtra("boostTime", 1) + "";
        cpuTime = intent.getIntExtra("cpuTime", 1) + "";
        health = intent.getStringExtra("heath") + "";
        // Because onCreate calls this method, a full ad shows on the first launch and again on
        // each later intent while the flag is on.
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            PromoAdHelper.showFullAd("ChargeBoost");
            AnalyticsTracker.getInstance(getApplicationContext())
                    .trackEvent("ChargeBoost", "Show_Full");
        }
    }

    @Override
    public boolean isShortcutEnabled() {
        // Returns false unconditionally for the ShortcutCallback query.
        return false;
    }

    @OnClick({R.id.rl_aac_backcolor, R.id.ll_aabc_boost, R.id.ll_aabc_cpu, R.id.ll_aabc_batterycenter, R.id.iv_aac_close, R.id.bt_aabc_batterycenter})
    public void onViewClicked(View view) {
        // Each case id must match a view given a listener in the binder, or the click is ignored.
        switch (view.getId()) {
            case R.id.rl_aac_backcolor:
                AnalyticsTracker.logAction("进入充电报告_2_进入主页");
                PromoAdHelper.showFullAd("进入充电报告", 0);
                // Unlike the other branches, this one does not call finish, so this screen stays
                // in the task.
                MainActivity.restart(this);
                break;
            case R.id.ll_aabc_boost:
                AnalyticsTracker.logAction("进入充电报告_2_进入Boost");
                // MainActivity is started before the tool screen so it sits beneath it. finish
                // then removes this screen from the stack.
                startActivity(new Intent(ChargeBoostActivity.this, MainActivity.class));
                startActivity(new Intent(ChargeBoostActivity.this, MemoryAlertActivity.class));
                finish();
                break;
            case R.id.ll_aabc_cpu:
                AnalyticsTracker.logAction("进入充电报告_2_进入Cpu");
                startActivity(new Intent(ChargeBoostActivity.this, MainActivity.class));
                startActivity(new Intent(ChargeBoostActivity.this, CpuCoolingActivity.class));
                finish();
                break;
            // The layout row and the button share one branch, so both lead to the same screen.
            case R.id.ll_aabc_batterycenter:
            case R.id.bt_aabc_batterycenter:
                AnalyticsTracker.logAction("进入充电报告_2_进入功能");
                TVCActivity.start(this, 2);
                finish();
                break;
            case R.id.iv_aac_close:
                AnalyticsTracker.logAction("进入充电报告_2_关闭");
                finish();
                break;
        }
    }

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds the launch intent. Its extra keys, including "heath", must match the ones onNewIntent
     * reads.
     */
    public static void startWithDelay(final Context context, int boostTime, int cpuTime, String health) {
        final Intent intent = new Intent(context, ChargeBoostActivity.class);
        intent.putExtra("boostTime", boostTime);
        intent.putExtra("cpuTime", cpuTime);
        intent.putExtra("heath", health);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as a
        // service or receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the flag on, the ad is preloaded first, and the launch waits the remotely
        // configured delay in milliseconds, giving the ad that time to load.
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            RemoteConfig.preloadFullAd();
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
            }
            AnalyticsTracker.getInstance(context).trackEvent("ChargeBoost", "延迟打开机会");
            // The posted Runnable holds the context and intent until it runs, and the launch
            // happens even if the caller has gone by then.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                    AnalyticsTracker.getInstance(context).trackEvent("ChargeBoost", "延迟打开");
                }
            }, RemoteConfig.getGcmNotificationDelay());
        } else {
            context.startActivity(intent);
        }
        // This event is logged at call time in both branches, so on the delayed path it comes
        // before the activity actually opens.
        AnalyticsTracker.getInstance(context).trackEvent("ChargeBoost", "打开");
    }
}
