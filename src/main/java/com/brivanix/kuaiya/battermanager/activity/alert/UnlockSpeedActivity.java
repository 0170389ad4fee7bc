/*
 * Runs a timed "boost" sequence in a screen that is allowed to show over the keyguard. onCreate
 * binds views, handles a possible full-screen ad, starts an endless spin on the background ring
 * and starts a worker thread that asks ActivityManager to kill background processes for the listed
 * packages. When the worker finishes, the UI thread stops the spin and shrinks the ring. A check
 * mark then plays and slides left, the texts fade in, and a five-second countdown ends by
 * revealing a close icon. Each stage starts from the previous stage's end listener, so the order
 * is fixed. The unlockDone flag, set when the texts finish fading, decides whether Back still
 * closes the screen.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.battery.util.ProcessInfoLoader;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

import java.util.List;
import java.util.Random;

public class UnlockSpeedActivity extends BaseActivity implements ShortcutCallback {
    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * Set only in startCountdown. fadeInTexts declares a local with the same name, which leaves
     * this field untouched.
     */
    private ValueAnimator countdownAnimator;

    @Bind(R.id.rl_aus_bg)
    RelativeLayout rlAusBg;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.view_check)
    CheckView viewCheck;
    @Bind(R.id.tv_aus_boost_numebr)
    TextView tvAusBoostNumebr;
    @Bind(R.id.tv_aus_close_time)
    TextView tvAusCloseTime;
    @Bind(R.id.rl_aus_top)
    RelativeLayout rlAusTop;
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Width of the top area captured in onWindowFocusChanged. It stays 0 until the window first
     * reports a focus change, and slideCheckView reads it.
     */
    private int topWidth;
    private ObjectAnimator rotationAnimator;

    /**
     * Becomes true once the result texts finish fading in; from then on onBackPressed does
     * nothing.
     */
    private boolean unlockDone;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window dismiss a non-secure keyguard so the screen is visible right after
        // unlock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_unlock_speed);
        ButterKnife.bind(this);
        // Routes the launch intent through the same ad handling as intents delivered later to a
        // running instance.
        onNewIntent(getIntent());
        setupAdBackground();
        startUnlock();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("CCC", "unLockSpeed: -222--------------->");
        // An explicit ShowFullAd extra takes precedence over the remote flag. Removing the extra
        // keeps a later pass over the same intent from showing the ad again.
        if (intent != null && intent.hasExtra("ShowFullAd")) {
            Log.e("CCC", "unLockSpeed: -333--------------->");
            PromoAdHelper.showFullAd("ShowFullAd_Unlock");
            intent.removeExtra("ShowFullAd");
        } else {
            if (RemoteConfig.isFlagEnabled("unlock_speed_show_full")) {
                PromoAdHelper.showFullAd("UnlockSpeed");
                AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("UnlockSpeed", "Show_Full");
            }
        }
    }

    private void startUnlock() {
        killBackgroundApps();
        // The percentage is random in 40..49. For example, nextInt returns 7, integer addition
        // gives 47, and concatenation yields "47%".
        tvAusBoostNumebr.setText(String.format(getResources().getString(R.string.boosted_by_s), new Random().nextInt(10) + 40 + "%"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests the banner again on every resume, not only on first creation.
        PromoAdHelper.showBannerAd(flAd, 3, "解锁加速");
    }


    private void killBackgroundApps() {
        // Listing and killing processes runs off the UI thread. View changes are posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread() {
            @Override
            public void run() {
                List<ProcessInfo> processInfos = ProcessInfoLoader.getProcessList(UnlockSpeedActivity.this);
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (processInfos != null) {
                    for (ProcessInfo processInfo : processInfos) {
                        // Each package is wrapped on its own, so one failing kill does not stop
                        // the remaining packages.
                        try {
                            activityManager.killBackgroundProcesses(processInfo.getPackName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRotation();
                        shrinkBackground();
                    }
                });

            }
        }.start();

    }

    private void shrinkBackground() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rlAusBg, "ScaleX", 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rlAusBg, "ScaleY", 1f, 0f);
        scaleXAnimator.setDuration(300);
        scaleYAnimator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        // A listener added right after start still receives the end event, because the 300 ms
        // animation finishes on a later frame.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playCheckAnimation();
            }
        });
    }


    private void playCheckAnimation() {
        viewCheck.check();
        viewCheck.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                slideCheckView();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here because the layout has been measured by the time focus is reported, so
        // getWidth is no longer 0.
        topWidth = rlAusTop.getWidth();
    }

    private void slideCheckView() {
        // For example, with a top width of 1080 px and 45 dp equal to 135 px at density 3, offsetX
        // is 540 − 135 = 405, so the check moves 405 px to the left.
        int offsetX = topWidth / 2 - DensityUtil.dpToPx(45f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(viewCheck, "translationX", -offsetX);
        translationXAnimator.setDuration(500);
        translationXAnimator.start();
        translationXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvAusBoostNumebr.setVisibility(View.VISIBLE);
                tvAusCloseTime.setVisibility(View.VISIBLE);
                fadeInTexts();
            }
        });
    }

    private void fadeInTexts() {
        ObjectAnimator boostNumberAnimator = ObjectAnimator.ofFloat(tvAusBoostNumebr, "alpha", 0f, 1f);
        ObjectAnimator countdownAnimator = ObjectAnimator.ofFloat(tvAusCloseTime, "alpha", 0f, 1f);
        countdownAnimator.setDuration(500);
        boostNumberAnimator.setDuration(500);
        boostNumberAnimator.start();
        countdownAnimator.start();
        boostNumberAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Stores the completion time under lock_clean_time once the result is fully shown.
                ConfigPrefs.setAppLong("lock_clean_time", System.currentTimeMillis());
                startCountdown();
                unlockDone = true;
            }
        });
    }

    private void startCountdown() {
        // The integer evaluator truncates. At 2500 ms, 5 + 0.5 × (0 − 5) = 2.5 becomes 2, so "5"
        // appears only on the first frame and "0" at the end.
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) countdownAnimator.getAnimatedValue();
                tvAusCloseTime.setText(currentValue + "");

            }
        });
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the countdown ends, the number is removed and the close icon takes its
                // place as the way out.
                mIvClose.setVisibility(View.VISIBLE);
                tvAusCloseTime.setVisibility(View.GONE);
                AnalyticsTracker.logAction("解锁加速_动画结束自动关闭");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(5000);
        countdownAnimator.start();
    }

    private void setupAdBackground() {
        flAd.setBackground(getResources().getDrawable(R.drawable.shape_white_radius5));
        startRotation();
    }

    private void startRotation() {
        rotationAnimator = ObjectAnimator.ofFloat(rlAusBg, "rotation", 0, 359);
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    private void stopRotation() {
        // The guard skips the cancel when the spin never started or has already stopped.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rlAusBg.clearAnimation();
        }
    }

    @OnClick({R.id.rl_aus_top, R.id.tv_aus_close_time})
    public void onViewClicked(View view) {
        // A single handler serves both ids and branches on the tapped view's id.
        switch (view.getId()) {
            case R.id.tv_aus_close_time:
                // The logged label includes whatever countdown digit was showing at the moment of
                // the tap.
                AnalyticsTracker.logAction("解锁加速_动画结束自动关闭" + tvAusCloseTime.getText().toString());
                finish();
                break;
            case R.id.rl_aus_top:
                AnalyticsTracker.logAction("解锁加速_点击进入主页");
                MainActivity.restartWithFlag(UnlockSpeedActivity.this, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only while the sequence is still running. Afterwards, the
        // countdown number, the top area or the close icon must be used.
        if (!unlockDone) {
            finish();
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The close icon only becomes visible after the countdown ends, and tapping it finishes
        // the screen.
        finish();
    }
}
