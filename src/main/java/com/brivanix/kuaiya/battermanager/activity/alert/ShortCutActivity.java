/*
 * Plays a short cleaning screen. onCreate starts a background thread that collects running
 * processes sorted by memory. It then plays the full animation, or shows the final page at once if
 * the full animation ran within the last five minutes. The full path is a chain of animation-end
 * listeners: spin until processList exists, shrink the spinner, grow the circle, then handler
 * message 1000. That message either animates and kills the four largest processes while message
 * 1001 fills the progress bar, or goes straight to shrinking the circle. Both paths end on the
 * final page, which shows the ad and only then lets Back close the screen.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.view.RoundProgressBarWidthNumber;
import com.tools.doc.battery.R;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.battery.util.ProcessInfoLoader;
import app.battery.util.PromoAdHelper;
import app.battery.util.ShortcutCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ShortCutActivity extends BaseActivity implements ShortcutCallback {

    @Bind(R.id.view_progress)
    RoundProgressBarWidthNumber viewProgress;
    @Bind(R.id.iv_cir_left)
    ImageView ivCirLeft;
    @Bind(R.id.iv_cir_right)
    ImageView ivCirRight;
    @Bind(R.id.iv_cir_top)
    ImageView ivCirTop;
    @Bind(R.id.iv_cir_bottom)
    ImageView ivCirBottom;
    @Bind(R.id.rl_shortcut_cir)
    RelativeLayout rlShortcutCir;
    @Bind(R.id.ll_final_top)
    LinearLayout llFinalTop;
    @Bind(R.id.fl_adView5)
    FrameLayout flAdView5;
    @Bind(R.id.ll_final_shortcut)
    LinearLayout llFinalShortcut;
    @Bind(R.id.ll_final_bottom)
    LinearLayout llFinalBottom;
    @Bind(R.id.tv_fsc_des)
    TextView tvFscDes;
    @Bind(R.id.iv_cir_first_bg)
    ImageView ivCirFirstBg;

    /**
     * Duration in milliseconds for growing and shrinking the circle and for each icon phase. The
     * icon entry plus four exits in turn take 1600 + 4 × 1600 = 8000 ms.
     */
    private int animDuration = 1600;

    /**
     * Null until the loader thread assigns it. rotateFirstBg polls it for null, and message 1000
     * cuts it down to its first four entries.
     */
    private List<ProcessInfo> processList;
    /**
     * Stays false until showFinishTip, and gates onBackPressed.
     */
    private boolean finishAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        ButterKnife.bind(this);
        // Slot 1 is the same slot that showAd later passes to showBanner; it is preloaded only
        // when not already loaded.
        if (!AdManager.getInstance(MainApplication.instance).isLoaded(1)) {
            PromoAdHelper.preloadNativeAd(MainApplication.instance, 1);
        }
        // Both paths start from the hidden final panels and empty icon slots set here.
        resetViews();
        // Loading runs off the UI thread. rotateFirstBg keeps spinning until processList is
        // loaded.
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadProcessList();
            }
        }.start();
        // The full cleaning animation plays at most once every five minutes
        if (System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "short_cut_pic", 0L) > 300000) {
            rotateFirstBg();
            // The timestamp is saved only on the full path, so the five minutes count from the
            // last full animation. A missing key reads as 0, so the first run always plays it. If
            // it last ran 200000 ms ago, 200000 is not above 300000 and the final page shows
            // instead.
            ConfigPrefs.setLong(MainApplication.instance, "short_cut_pic", System.currentTimeMillis());
        } else {
            showFinalPage();
        }
    }

    private void resetViews() {
        llFinalShortcut.setVisibility(View.GONE);
        llFinalBottom.setVisibility(View.GONE);
        llFinalTop.setVisibility(View.GONE);
        ivCirTop.setImageDrawable(null);
        ivCirBottom.setImageDrawable(null);
        ivCirLeft.setImageDrawable(null);
        ivCirRight.setImageDrawable(null);
    }

    private void loadProcessList() {
        // The default locale is set to US while the processes are loaded and sorted, and the saved
        // locale is put back at the end.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // API 25 and up read running service processes, API 21 to 24 read app processes through
        // the loader, and older versions use running app processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            processList = ProcessInfoLoader.getRunningServiceProcesses();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            processList = ProcessInfoLoader.getAndroidAppProcesses(this);
        } else {
            processList = ProcessInfoLoader.getRunningAppProcesses(this);
        }
        // Sorts largest memory first. With sizes 300 and 120, 300 − 120 > 0 gives −1, so 300 comes
        // first. Equal sizes give 0, and Collections.sort is stable, so they keep the loader's
        // order.
        Collections.sort(processList, new Comparator<ProcessInfo>() {

            @Override
            public int compare(ProcessInfo process1, ProcessInfo process2) {
                return compareByMemory(process1, process2);
            }

            public int compareByMemory(ProcessInfo process1, ProcessInfo process2) {
                int result = 0;
                if (process1.getMemSize() - process2.getMemSize() > 0)
                    result = -1;
                else if (process1.getMemSize() - process2.getMemSize() < 0)
                    result = 1;
                return result;
            }
        });
        Locale.setDefault(locale);
    }


    private void rotateFirstBg() {
        // The spinner stands alone here; the circle only appears after hideFirstBg.
        rlShortcutCir.setVisibility(View.GONE);
        ivCirFirstBg.setVisibility(View.VISIBLE);
        // The 250 ms set on the rotation is overridden by the duration set on the enclosing
        // AnimationSet, which it passes down to its children.
        final RotateAnimation rotateAnim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(250);
        rotateAnim.setInterpolator(new LinearInterpolator());


        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setInterpolator(new LinearInterpolator());
        // nextInt(2) returns 0 or 1, so each spin lasts 500 ms or 1000 ms.
        animationSet.setDuration((new Random().nextInt(2) + 1) * 500);
        animationSet.addAnimation(rotateAnim);
        // Clearing first lets each repeat from onAnimationEnd replace the previous spin cleanly.
        ivCirFirstBg.clearAnimation();
        ivCirFirstBg.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Spins again until the list is loaded. An empty list goes on too: message 1000
                // then skips the icon stage and leads to the final page.
                if (processList != null)
                    hideFirstBg();
                else
                    rotateFirstBg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shrinks the spinner to nothing about its center over 1000 ms. It then swaps the spinner for
     * the circle and grows the circle.
     */
    private void hideFirstBg() {
        ScaleAnimation animScale = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animScale.setDuration(1000);
        animScale.setInterpolator(new LinearInterpolator());
        ivCirFirstBg.startAnimation(animScale);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlShortcutCir.setVisibility(View.VISIBLE);
                ivCirFirstBg.setVisibility(View.GONE);
                showCircle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Created on the main thread, so both messages run on the UI thread next to the animation
     * callbacks. Message 1000 starts the process stage and message 1001 ticks the progress bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // With seven processes, the first four are kept and animated. With three or
                    // fewer, the icon stage is skipped and the circle shrinks straight to the
                    // final page.
                    if (processList != null && processList.size() >= 4) {
                        processList = processList.subList(0, 4);
                        animateProcessIcons(processList);
                    } else {
                        hideShortcutCircle();
                    }
                    break;
                case 1001: {
                    // Each tick adds 1 and schedules the next one 70 ms later until the value
                    // reaches 100. Starting from 0, that is 100 ticks, or about 7 seconds.
                    int i = viewProgress.getProgress();
                    Log.e("ShortCutActivity", "ShortCutActivityAAA" + i);
                    viewProgress.setProgress(++i);
                    // removeMessages also drops any duplicate 1001 still queued once the bar is
                    // full.
                    if (i >= 100)
                        handler.removeMessages(1001);
                    else
                        handler.sendEmptyMessageDelayed(1001, 70);
                }
                break;
            }
        }
    };

    /**
     * Assumes the list holds at least four entries; message 1000 checks this before calling.
     */
    private void animateProcessIcons(List<ProcessInfo> processList) {
        // The progress bar starts filling at the same moment the icons appear.
        handler.sendEmptyMessage(1001);
        // The largest process goes on top, then bottom, right and left in falling order of memory.
        ivCirTop.setImageDrawable(processList.get(0).getAppIcon());
        ivCirBottom.setImageDrawable(processList.get(1).getAppIcon());
        ivCirRight.setImageDrawable(processList.get(2).getAppIcon());
        ivCirLeft.setImageDrawable(processList.get(3).getAppIcon());
        // Each of the four packages is passed to ActivityManager.killBackgroundProcesses.
        for (int i = 0; i < 4; i++)
            killProcess(processList.get(i).getPackName());


        final AlphaAnimation alphaAnim = new AlphaAnimation(0, 1f);
        alphaAnim.setDuration(animDuration);
        final ScaleAnimation scaleAnim = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(animDuration);

        // One set runs on all four icons, so they fade in and grow together over animDuration.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnim);


        ivCirTop.startAnimation(animationSet);
        ivCirBottom.startAnimation(animationSet);
        ivCirRight.startAnimation(animationSet);
        ivCirLeft.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each exit set fades, shrinks and slides by 150 dp. set1 moves down and is used
                // by top, set2 moves up for bottom, set3 moves right for left, and set4 moves left
                // for right, so every icon slides toward the center.
                final AlphaAnimation alphaAnim1 = new AlphaAnimation(1f, 0);
                alphaAnim1.setDuration(animDuration);
                final AlphaAnimation alphaAnim2 = new AlphaAnimation(1f, 0);
                alphaAnim2.setDuration(animDuration);
                final AlphaAnimation alphaAnim3 = new AlphaAnimation(1f, 0);
                alphaAnim3.setDuration(animDuration);
                final AlphaAnimation alphaAnim4 = new AlphaAnimation(1f, 0);
                alphaAnim4.setDuration(animDuration);

                final ScaleAnimation scaleAnim1 = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnim1.setDuration(animDuration);
                final ScaleAnimation scaleAnim2 = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnim2.setDuration(animDuration);
                final ScaleAnimation scaleAnim3 = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnim3.setDuration(animDuration);
                final ScaleAnimation scaleAnim4 = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnim4.setDuration(animDuration);


                TranslateAnimation translateAnim1 = new TranslateAnimation(0, 0, 0, DensityUtil.dp2px(MainApplication.getAppContext(), 150));
                // fillAfter keeps each icon at its slid position until its view is set to GONE.
                translateAnim1.setFillAfter(true);
                translateAnim1.setDuration(animDuration);
                TranslateAnimation translateAnim2 = new TranslateAnimation(0, 0, 0, -DensityUtil.dp2px(MainApplication.getAppContext(), 150));
                translateAnim2.setFillAfter(true);
                translateAnim2.setDuration(animDuration);
                TranslateAnimation translateAnim3 = new TranslateAnimation(0, DensityUtil.dp2px(MainApplication.getAppContext(), 150), 0, 0);
                translateAnim3.setFillAfter(true);
                translateAnim3.setDuration(animDuration);
                TranslateAnimation translateAnim4 = new TranslateAnimation(0, -DensityUtil.dp2px(MainApplication.getAppContext(), 150), 0, 0);
                translateAnim4.setFillAfter(true);
                translateAnim4.setDuration(animDuration);

                final AnimationSet set1 = new AnimationSet(false);
                set1.addAnimation(alphaAnim1);
                set1.addAnimation(scaleAnim1);
                set1.addAnimation(translateAnim1);

                final AnimationSet set2 = new AnimationSet(false);
                set2.addAnimation(alphaAnim2);
                set2.addAnimation(scaleAnim2);
                set2.addAnimation(translateAnim2);

                final AnimationSet set3 = new AnimationSet(false);
                set3.addAnimation(alphaAnim3);
                set3.addAnimation(scaleAnim3);
                set3.addAnimation(translateAnim3);

                final AnimationSet set4 = new AnimationSet(false);
                set4.addAnimation(alphaAnim4);
                set4.addAnimation(scaleAnim4);
                set4.addAnimation(translateAnim4);

                // Exits run one at a time, each starting when the previous one ends: top, right,
                // bottom, then left, which then shrinks the circle.
                ivCirTop.startAnimation(set1);
                set1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCirTop.setVisibility(View.GONE);
                        animateRightIcon(set2, set3, set4);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Second exit, for the right icon. It then passes the remaining sets on to the bottom icon.
     */
    private void animateRightIcon(final AnimationSet set2, final AnimationSet set3, final AnimationSet set4) {
        ivCirRight.startAnimation(set4);
        set4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCirRight.setVisibility(View.GONE);
                animateBottomIcon(set2, set3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Third exit, for the bottom icon. It hands set3 to the left icon.
     */
    private void animateBottomIcon(final AnimationSet set2, final AnimationSet set3) {
        ivCirBottom.startAnimation(set2);
        set2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCirBottom.setVisibility(View.GONE);
                animateLeftIcon(set3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Last exit, for the left icon. When it ends, the circle shrinks.
     */
    private void animateLeftIcon(AnimationSet set3) {
        ivCirLeft.startAnimation(set3);
        set3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCirLeft.setVisibility(View.GONE);
                hideShortcutCircle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reached after the last icon leaves, or directly from message 1000 when fewer than four
     * processes were found. It shrinks the circle about its center and then opens the final page.
     */
    private void hideShortcutCircle() {
        ScaleAnimation animation = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(animDuration);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        rlShortcutCir.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showFinalPage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Reached from onCreate inside the five-minute window or after the circle shrinks. The top
     * panel fades in from 0.2 to full opacity over 1500 ms, and the bottom panel stays hidden
     * until showFinishTip.
     */
    private void showFinalPage() {
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("快捷方式最后页面", "弹出");
        rlShortcutCir.setVisibility(View.GONE);
        llFinalShortcut.setVisibility(View.VISIBLE);
        llFinalTop.setVisibility(View.VISIBLE);
        llFinalBottom.setVisibility(View.GONE);
        tvFscDes.setText(getString(R.string.has_reached_the_best_state));
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(1500);
        llFinalTop.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showFinishTip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * From here on, Back can close the screen.
     */
    private void showFinishTip() {
        finishAllowed = true;
        llFinalBottom.setVisibility(View.VISIBLE);
        showAd();
        // nextInt(5) gives 0 to 4, so the number ranges from 15 to 19. For example, 3 gives "18",
        // which is formatted into the tishi string.
        int random = new Random().nextInt(5) + 15;
        tvFscDes.setText(String.format(getResources().getString(R.string.tishi), random + ""));
    }

    private void showAd() {
        // The ad container shakes sideways through the listed offsets and settles at 0 over 1000
        // ms, whether or not ads are enabled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flAdView5, "translationX", -20f, 20f, -10f, 10f, -5f, 5f, 0f);
        animator.setDuration(1000);
        animator.start();
        // The banner for slot 1 and its analytics event happen only when AdConfig.adsEnabled is
        // set. The event is logged whenever showBanner is called.
        if (AdConfig.adsEnabled) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            AdManager.getInstance(MainApplication.instance).showBanner(1, flAdView5, lp, "快捷方式结束的大广告");
            AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("广告", "广告显示成功", "快捷方式结束的大广告");
        }
    }


    /**
     * Grows the circle from nothing with an overshoot, and fillAfter holds it at full size. When
     * it ends, message 1000 is posted.
     */
    private void showCircle() {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(animDuration);
        animation.setFillAfter(true);
        animation.setInterpolator(new OvershootInterpolator());
        rlShortcutCir.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postShowProcesses();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void postShowProcesses() {
        // A zero delay still queues message 1000, so the process stage runs after the current
        // animation callback returns, not inside it.
        handler.sendEmptyMessageDelayed(1000, 0);
    }

    /**
     * Asks the system to kill background processes of one package through ActivityManager.
     */
    private void killProcess(String packName) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(packName);
    }

    /**
     * Wired by the view binder through the debouncing listener. It opens MainActivity and closes
     * this screen.
     */
    @OnClick(R.id.ll_final_top)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Answers the ShortcutCallback query with false.
     */
    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * Back does nothing until showFinishTip sets finishAllowed.
     */
    @Override
    public void onBackPressed() {
        if (finishAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 1000 or 1001 messages so none reach the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
