/*
 * Runs the CPU cooling flow as four stacked pages that slide in from the right: a scanning page, a
 * process list, a closing page and a result page. On create it starts a looping scan animation and
 * a 500 ms dotted-text ticker. It then either jumps to the result page, when a cooling was
 * recorded within five minutes, or loads the process list on a worker thread and slides to the
 * list. The cooldown button either kills background processes directly (normal path) or opens each
 * non-system app's settings screen when the accessibility service is on. The exitEnabled,
 * animationCancelled and clicked flags, the textHandler messages and a stored timestamp tie the
 * steps together.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.CpuAccessibilityService;
import com.brivanix.kuaiya.battermanager.view.cpuview.IconSlideCpuView;
import com.brivanix.kuaiya.battermanager.view.cpuview.SnowTopView;
import com.tools.doc.battery.R;

import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.AppIconLoader;
import app.battery.util.ConfigPrefs;
import app.battery.util.ExitDialog;
import app.battery.util.FacebookEventLogger;
import app.battery.util.MiuiDetector;
import app.battery.util.ProcessAdapter;
import app.battery.util.ProcessInfoLoader;
import app.battery.util.PromoAdHelper;
import app.battery.util.ScreenUtils;
import app.battery.util.ToolbarHelper;
import app.battery.util.WindowHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CpuCoolingActivity extends BaseActivity {

    /**
     * Set to the screen width in initViews. Every page slide moves one page out by -slideDistance
     * and the next in from +slideDistance to 0, over 500 ms.
     */
    private float slideDistance;

    @Bind(R.id.tv_acc_scan_cpu)
    TextView tvAccScanCpu;
    @Bind(R.id.iv_acc_cpu1)
    ImageView ivAccCpu1;
    @Bind(R.id.iv_acc_cpu2)
    ImageView ivAccCpu2;
    @Bind(R.id.view_scan_top)
    View viewScanTop;
    @Bind(R.id.view_scan_bottom)
    View viewScanBottom;
    @Bind(R.id.rl_acp_acc)
    RelativeLayout rlAcpAcc;
    @Bind(R.id.rl_csl_pager1)
    RelativeLayout rlCslPager1;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_cdlp_progress2)
    TextView tvCdlpProgress2;
    @Bind(R.id.lv_cdlp)
    ListView lvCdlp;
    @Bind(R.id.ll_ab_listviewdata)
    LinearLayout llAbListviewdata;
    @Bind(R.id.ll_csl_pager2)
    LinearLayout llCslPager2;
    @Bind(R.id.ll_csl_pager3)
    LinearLayout llCslPager3;
    @Bind(R.id.ll_csl_pager4)
    LinearLayout llCslPager4;
    @Bind(R.id.tv_cdlp2_datasize)
    public TextView tvCdlp2Datasize;
    @Bind(R.id.tv_cdlp_progress_des)
    TextView tvCdlpProgressDes;
    @Bind(R.id.bt_cdlp_cooldown_cpu2)
    Button btCdlpCooldownCpu2;
    @Bind(R.id.tv_ccl_pager3)
    TextView tvCclPager3;
    @Bind(R.id.view_icon_slide_pager3)
    IconSlideCpuView viewIconSlidePager3;
    @Bind(R.id.view_snowtop_pager3)
    public SnowTopView viewSnowtopPager3;
    @Bind(R.id.toolbar2)
    Toolbar toolbar2;
    @Bind(R.id.tv_cslp_pager4)
    TextView tvCslpPager4;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.tv_cslp_des_pager4)
    TextView tvCslpDesPager4;

    private ClipDrawable topClipDrawable;
    private ClipDrawable bottomClipDrawable;
    private int iconTop;
    private int iconHeight;
    private ValueAnimator scanTopAnimator;
    private ValueAnimator scanBottomAnimator;
    private View backgroundView;

    private List<ProcessInfo> processInfos;
    /**
     * Read only by isSystemPackage, which matches these as string prefixes, not as whole package
     * names.
     */
    private static final String[] systemPrefixes = new String[]{
            "com.android",
            "com.eg.android",
            "com.google",
            "android",
            "system",
            "com.cyanogenmod",
            "org.cyanogenmod",
            "com.qualcomm",
            "com.huawei",
            "in.zhaoj",
            "com.tools.doc.battery"
    };

    /**
     * Set by stopScanning and onDestroy and never reset here. The animator end listeners read it,
     * so the scan ping-pong stops after the pass in progress, not at once.
     */
    boolean animationCancelled;

    /**
     * Decides onBackPressed. While true, back shows the exit dialog. onCreate and startNormalKill
     * set it true, while stopScanning and showResultAd set it false, so after the scan ends back
     * leaves directly unless the normal kill path has started.
     */
    private boolean exitEnabled;

    /**
     * The two message codes of textHandler: one animates the scanning title, the other the closing
     * title.
     */
    private final int MSG_SCAN_TEXT = 1001;
    private final int MSG_CLOSE_TEXT = 1002;

    private ArrayList<Drawable>appIcons;

    /**
     * Set only on the fresh-scan path of checkRecentCooling, before the worker thread starts. The
     * adapter, icon loading and icon slide use it as their Context, so it stays null on the
     * recently-cooled path.
     */
    private CpuCoolingActivity activity;
    /**
     * Each message redraws one dotted title and posts itself again after 500 ms, so a ticker runs
     * until its code is removed with removeMessages. The same handler also carries the delayed
     * switchPage(0) runnable.
     */
    final Handler textHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCAN_TEXT:
                    updateScanningText();
                    sendEmptyMessageDelayed(MSG_SCAN_TEXT, 500);
                    break;
                case MSG_CLOSE_TEXT:
                    updateClosingText();
                    sendEmptyMessageDelayed(MSG_CLOSE_TEXT, 500);
                    break;
            }
        }
    };

    /**
     * Cycles the closing title through base, base., base.. and base... one step per tick. When the
     * text is base..., no branch matches, so closingText stays the bare base and the cycle
     * restarts. Any other text, such as an empty view, is also reset to base.
     */
    private void updateClosingText() {
        String closingText = getResources().getString(R.string.closing_cpu_consumers);
        String text = tvCclPager3.getText().toString().trim();
        if (!(closingText + "...").equals(text)) {
            if ((closingText + "..").equals(text)) {
                closingText = closingText + "...";
            } else if ((closingText + ".").equals(text)) {
                closingText = closingText + "..";
            } else if (closingText.equals(text)) {
                closingText = closingText + ".";
            }
        }
        tvCclPager3.setText(closingText);
    }


    /**
     * Same four-step dot cycle as updateClosingText, applied to the scanning title. For example,
     * "X.." becomes "X...", and "X..." becomes "X".
     */
    private void updateScanningText() {
        String scanningText = getResources().getString(R.string.scanning_the_cpu);
        String text = tvAccScanCpu.getText().toString().trim();
        if (!(scanningText + "...").equals(text)) {
            if ((scanningText + "..").equals(text)) {
                scanningText = scanningText + "...";
            } else if ((scanningText + ".").equals(text)) {
                scanningText = scanningText + "..";
            } else if (scanningText.equals(text)) {
                scanningText = scanningText + ".";
            }
        }
        tvAccScanCpu.setText(scanningText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews and the scan animation run, because
        // both use the bound views right away.
        setContentView(R.layout.activity_cpu_cooler);
        ButterKnife.bind(this);
        exitEnabled = true;
        // Preloads a native ad for type 3 only when AdManager reports that type as not enabled.
        if(!AdManager.getInstance(MainApplication.instance).isAdTypeEnabled(3)){
            PromoAdHelper.preloadNativeAd(MainApplication.instance, 3);
        }
        initViews();
        // Starts the scan animation before checkRecentCooling, so the scanner runs while the
        // process list loads or while the delayed jump waits.
        startTopScanAnimation();
        checkRecentCooling();
        FacebookEventLogger.logAction("cpuOpenPager");
    }

    /**
     * The timestamp is written when either kill path reaches the result page. Within 300000 ms
     * (5 × 60 × 1000) either side of now, the list is skipped and the result page is shown.
     * Math.abs also accepts a stored time up to five minutes in the future.
     */
    private void checkRecentCooling() {
        long cpuUsedTime = ConfigPrefs.getLong(this, "sp_cpu_used_time", 0l);
        long timeDiff = System.currentTimeMillis() - cpuUsedTime;
        // Example: a stored time 120000 ms before now gives |120000| <= 300000, so this branch
        // runs. The default 0 gives a huge difference, so it takes the full-scan branch.
        if (Math.abs(timeDiff) <= 5 * 60 * 1000) {
            //5分钟之内用过，直接跳到完成扫描页面
            int delayMillis = AdManager.getInstance(this).isLongDelay() ? 6000 : 3000;
            // The jump waits 6000 ms when AdManager reports a long delay and 3000 ms otherwise, so
            // the scan animation shows for that long. onDestroy removes this runnable if the
            // activity closes first.
            textHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchPage(0);
                }
            }, delayMillis);
            // With recentlyCooled true, the battery reading is written to the result page texts
            // instead of the list page's progress text.
            recentlyCooled = true;
            registerBatteryReceiver();
        } else {
            recentlyCooled = false;
            registerBatteryReceiver();
            appIcons=new ArrayList<>();
            activity = this;
            // The process list is loaded off the UI thread. Only the view changes afterwards go
            // through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    processInfos = ProcessInfoLoader.getProcessList(activity);
                    // Called on the worker thread. It only sets flags and removes pending
                    // messages, which Handler allows from any thread. The scan ping-pong ends
                    // after its current pass.
                    stopScanning();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switchPage(2);
                            backgroundView.setBackgroundColor(getResources()
                                    .getColor(R.color.color_green_00bfa7));
                            ProcessAdapter adapter = new ProcessAdapter(processInfos, activity, lvCdlp);
                            lvCdlp.setAdapter(adapter);
                        }
                    });
                }
            }.start();
        }
    }


    /**
     * Chosen by checkRecentCooling before the battery receiver is registered, so onReceive sees
     * the right value.
     */
    boolean recentlyCooled=false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Icon geometry is read once the window has focus, when the layout has sizes. Until then
        // iconTop and iconHeight stay 0, which the scan update listeners use to find the icon
        // band.
        iconHeight = ivAccCpu2.getHeight();
        iconTop = ivAccCpu2.getTop();
        super.onWindowFocusChanged(hasFocus);
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree, with 300 as the default when it is missing. For
            // example, 352 becomes 35.2 and is shown as "35.2" with at most two fraction digits.
            int temperature = intent.getIntExtra("temperature", 300);
            float temp = temperature * 0.1f;
            // Above 38.0 degrees, the list page's description text is replaced by the fever
            // message.
            if (temp > 38){
                tvCdlpProgressDes.setText(getResources().getString(R.string.phone_fever));
            }
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            String tempStr = numberFormat.format(temp);
            if (recentlyCooled) {
                tvCslpPager4.setText(tempStr  + " " + "℃");
                tvCslpDesPager4.setText(R.string.your_phone_is_cooled_down);
            } else {
                tvCdlpProgress2.setText(tempStr);
            }
            // Unregisters after the first delivery, so the temperature is read once per
            // registration.
            unregisterReceiver(batteryReceiver);
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once, without waiting for a change.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    private void startTopScanAnimation() {
        // Posted so that it runs after layout, when rlAcpAcc and viewScanTop report real heights
        // for the animator range.
        textHandler.post(new Runnable() {
            @Override
            public void run() {
                // The line travels the container height plus its own height, so it moves fully
                // past the container's bottom edge.
                scanTopAnimator = ValueAnimator.ofFloat(0.0f, rlAcpAcc.getHeight() + viewScanTop.getHeight());
                scanTopAnimator.setInterpolator(new AccelerateInterpolator());
                scanTopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float val = (float) animation.getAnimatedValue();
                        viewScanTop.setTranslationY(val);
                        rlAcpAcc.requestLayout();
                        viewScanTop.requestLayout();
                        // Above the icon band, the top image is clipped away fully. Below the band
                        // it shows fully. Inside the band the clip tracks the line. Example:
                        // iconTop 100, iconHeight 200, val 150 gives progress (50 × 100) / 200 =
                        // 25.
                        if (val < iconTop) {
                            setScanLevel(true);
                        } else if (val > iconTop + iconHeight) {
                            setScanLevel(false);
                        } else {
                            setScanProgress((int) ((val - iconTop) * 100 / iconHeight), true);
                        }
                    }
                });
                scanTopAnimator.setDuration(1500);
                scanTopAnimator.start();
                // The end listener is added right after start. The start does not end the
                // animation at once, so the listener is still in place when it ends. Each end
                // starts the opposite pass unless animationCancelled is set.
                scanTopAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!animationCancelled) {
                            startBottomScanAnimation();
                        }
                    }
                });
            }
        });
    }

    private void startBottomScanAnimation() {
        // Heights are read once per pass, so each bottom pass uses the sizes that held when it
        // started.
        final int topHeight = viewScanTop.getHeight();
        final int totalHeight = rlAcpAcc.getHeight() + topHeight;
        scanBottomAnimator = ValueAnimator.ofFloat(0.0f, totalHeight);
        scanBottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                viewScanBottom.setTranslationY(-val);
                rlAcpAcc.requestLayout();
                // Converts the upward offset back into a position from the container top:
                // totalHeight - val - topHeight equals the container height minus val. Example:
                // container 600 and val 100 give 500, which is then tested against the icon band
                // like the top pass.
                val = totalHeight - val - topHeight;
                if (val < iconTop) {
                    setScanLevel(true);
                } else if (val > iconTop + iconHeight) {
                    setScanLevel(false);
                } else {
                    setScanProgress((int) ((val - iconTop) * 100 / iconHeight), true);
                }

            }
        });
        scanBottomAnimator.setDuration(1500);
        scanBottomAnimator.setInterpolator(new DecelerateInterpolator());
        scanBottomAnimator.start();
        scanBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!animationCancelled) {
                    startTopScanAnimation();
                }
            }
        });
    }

    /**
     * Levels use the ClipDrawable range 0 to 10000. top true shows all of the bottom image and
     * none of the top image. false does the reverse.
     */
    private void setScanLevel(boolean top) {
        topClipDrawable.setLevel(top ? 0 : 10000);
        bottomClipDrawable.setLevel(top ? 10000 : 0);
    }

    /**
     * @param progress from 0 to 100
     */
    private void setScanProgress(int progress, boolean top) {
        // Maps 0–100 onto 0–10000, and the two levels always add up to 10000. Example: progress 25
        // gives level 2500, so the top image is at 2500 and the bottom image at 7500.
        int level = progress * 10000 / 100;
        topClipDrawable.setLevel(top ? level : 10000 - level);
        bottomClipDrawable.setLevel(top ? 10000 - level : level);
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar, this);
        ToolbarHelper.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar2, this);
        toolbar.setBackgroundColor(getResources()
        .getColor(R.color.color_green_00bfa7));
        backgroundView = WindowHelper.createBackgroundView(this);
        backgroundView.setBackgroundColor(Color.WHITE);

        // Both icons' drawables must be ClipDrawables, or these casts fail. The top image is the
        // second icon and the bottom image is the first.
        topClipDrawable = (ClipDrawable) ivAccCpu2.getDrawable();
        bottomClipDrawable = (ClipDrawable) ivAccCpu1.getDrawable();
        setScanLevel(true);
        textHandler.sendEmptyMessage(MSG_SCAN_TEXT);
        // The screen width is used as the slide distance, so each page starts or ends exactly one
        // screen to the side.
        slideDistance = ScreenUtils.getScreenWidth(this);

        Random random = new Random();
        // nextInt(4) gives 0–3, so the placeholder shows 3 to 6 ℃. On the recently-cooled path the
        // battery receiver then overwrites it with the reading.
        int temperature = random.nextInt(4) + 3;
        tvCslpPager4.setText(temperature + " " + "℃");
    }

    /**
     * Ends the scan phase: the ping-pong stops after its current pass, back no longer shows the
     * exit dialog and the scanning-title ticker stops. The closing-title ticker is left running.
     */
    private void stopScanning() {
        animationCancelled = true;
        exitEnabled = false;
        if (textHandler != null) {
            textHandler.removeMessages(MSG_SCAN_TEXT);
        }
    }

    /**
     * Slides from one page to the next. 0 goes scan to result, 2 goes scan to list, 3 goes list to
     * closing, 4 goes closing to result and 5 goes list to result. Any other value does nothing.
     * The outgoing page is set to GONE only when its slide ends, and the incoming page is made
     * VISIBLE before its slide starts.
     */
    public void switchPage(int type) {
        switch (type) {
            case 0: {//退出正在冷却页面
                stopScanning();
                llCslPager4.setVisibility(View.VISIBLE);
                // The outgoing page moves a full screen left while the incoming page, started
                // below, moves from a full screen right to 0. Both run for 500 ms, so the pages
                // appear to push each other.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
                translateAnimation.setDuration(500);
                rlCslPager1.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rlCslPager1.setVisibility(View.GONE);
                        backgroundView.setBackgroundColor(Color.parseColor("#00bfa7"));
                        // Shown only after the scan page has slid away, so the full-screen ad and
                        // inline ad appear on the result page.
                        showResultAd();
                    }
                });
                TranslateAnimation translateAnimation1 = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
                translateAnimation1.setDuration(500);
                llCslPager4.startAnimation(translateAnimation1);
                break;
            }
            case 2: {//正在冷却页面
                llCslPager2.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
                translateAnimation.setDuration(500);
                rlCslPager1.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rlCslPager1.setVisibility(View.GONE);
                    }
                });
                TranslateAnimation translateAnimation1 = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
                translateAnimation1.setDuration(500);
                llCslPager2.startAnimation(translateAnimation1);
                break;
            }
            // Normal-kill transition. Only when the list page has slid away does it start the
            // closing-title ticker and the snow animation, so they start only once that page is
            // off screen.
            case 3: {//退出正在冷却页面
                llCslPager3.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
                translateAnimation.setDuration(500);
                llCslPager2.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        llCslPager2.setVisibility(View.GONE);
                        backgroundView.setBackgroundColor(Color.WHITE);
                        textHandler.sendEmptyMessage(MSG_CLOSE_TEXT);
                        viewSnowtopPager3.startAnimRoateSnow();
                    }
                });
                TranslateAnimation translateAnimation1 = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
                translateAnimation1.setDuration(500);
                llCslPager3.startAnimation(translateAnimation1);
                break;
            }
            // Stops the closing ticker and the snow before sliding, and removes MSG_CLOSE_TEXT
            // again when the slide ends, so no tick queued in between can change the title later.
            case 4: {//退出正在冷却页面
                stopScanning();
                textHandler.removeMessages(MSG_CLOSE_TEXT);
                viewSnowtopPager3.stopAnim();
                llCslPager4.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
                translateAnimation.setDuration(500);
                llCslPager3.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Stores the time that checkRecentCooling compares, so reopening within
                        // five minutes skips straight to the result page.
                        ConfigPrefs.setLong(CpuCoolingActivity.this, "sp_cpu_used_time", System.currentTimeMillis());
                        llCslPager3.setVisibility(View.GONE);
                        backgroundView.setBackgroundColor(Color.parseColor("#00bfa7"));
                        textHandler.removeMessages(MSG_CLOSE_TEXT);
                        showResultAd();
                    }
                });
                TranslateAnimation translateAnimation1 = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
                translateAnimation1.setDuration(500);
                llCslPager4.startAnimation(translateAnimation1);
                break;
            }

            case 5:
                //退出正在冷却页面
                stopScanning();
                // Accessibility-path transition from the list to the result. Unlike case 0 and
                // case 4, it shows only the inline ad or recommended app, with no full-screen ad,
                // and leaves exitEnabled as stopScanning set it.
                llCslPager4.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
                translateAnimation2.setDuration(500);
                llCslPager2.startAnimation(translateAnimation2);
                translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Records the time checkRecentCooling tests, as case 4 does.
                        ConfigPrefs.setLong(CpuCoolingActivity.this, "sp_cpu_used_time", System.currentTimeMillis());
                        llCslPager2.setVisibility(View.GONE);
                        backgroundView.setBackgroundColor(Color.parseColor("#00bfa7"));
                        if (AdManager.getInstance(getApplicationContext()).isAdTypeEnabled(3)) {
                            PromoAdHelper.showAdForSource(flAd, "cpu结束页面");
                        } else {
                            PromoAdHelper.showRecommendApp(CpuCoolingActivity.this, flAd);
                        }
                    }
                });
                TranslateAnimation translateAnimation3 = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
                translateAnimation3.setDuration(500);
                llCslPager4.startAnimation(translateAnimation3);
                break;
        }
    }

    /**
     * Clears exitEnabled so back leaves directly. It then shows the full-screen ad and fills flAd
     * either with the source ad, when type 3 is enabled, or with a recommended app.
     */
    private void showResultAd() {
        exitEnabled = false;
        PromoAdHelper.showFullAd("cpu全屏", 0);
        if (AdManager.getInstance(getApplicationContext()).isAdTypeEnabled(3)) {
            PromoAdHelper.showAdForSource(flAd, "cpu结束页面");
        } else {
            PromoAdHelper.showRecommendApp(this, flAd);
        }
    }

    /**
     * Collects an icon for each entry into appIcons and kills its background processes in the same
     * loop. Null entries and entries without a package name are skipped. A null processInfos kills
     * nothing.
     */
    public void killProcesses() {
        ActivityManager mActivityManager = (ActivityManager) CpuCoolingActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
        if (processInfos != null) {
            for (ProcessInfo processInfo : processInfos) {
                if(processInfo==null||processInfo.getPackName()==null){
                    continue;
                }
                Drawable drawable = AppIconLoader.getAppIcon(processInfo.getPackName(), activity);
                // On API 24 and above the icon stored in ProcessInfo is used. Below that, the icon
                // loaded by package name is used, or the default launcher icon when none is found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appIcons.add(processInfo.getAppIcon());
                }else {
                    appIcons.add(drawable == null ? getResources().getDrawable(R.mipmap.ic_launcher_default) : drawable);
                }
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only
                // affects processes the system treats as background.
                mActivityManager.killBackgroundProcesses(processInfo.getPackName());
            }
        }
    }


    /**
     * Blocks every later tap once any path has been chosen, including the dialog. It is never
     * cleared, so the button works once per activity instance.
     */
    boolean clicked;
    @OnClick(R.id.bt_cdlp_cooldown_cpu2)
    public void onViewClicked() {
        if(clicked){
            return;
        }
        // The else-if condition is the exact complement of this one, so each tap takes one of the
        // two branches. MIUI or any API level below 18 always uses the normal kill.
        if(MiuiDetector.isMiui() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            startNormalKill();
        }else if(!MiuiDetector.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(isAccessibilityServiceEnabled(this)){
                killNonSystemProcesses();
            }else{
                showAccessibilityDialog();
            }
        }
        // Set after the branch runs. Even when only the dialog was shown, later taps are ignored
        // and the flow continues from the dialog buttons.
        clicked = true;
    }

    private void openAccessibilitySettings() {
        boolean enabled = isAccessibilityServiceEnabled(this);
        if(enabled){
            killNonSystemProcesses();
        }else{

            // This flag tells onResume that the user went to the accessibility settings, so on
            // return it can pick the path once the service state is known.
            ConfigPrefs.setAppBoolean("isGotoAccessBiltySeivice", true);
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showAccessibilityDialog() {
        // Outside touches do not close it, so the flow goes on through the close icon (normal
        // kill) or the button (accessibility settings).
        final Dialog dialog = new Dialog(this, R.style.ExitDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.cpu_accessibility_service_dialog);
        dialog.show();
        ImageView incon = (ImageView) dialog.findViewById(R.id.iv_casd);
        TextView des = (TextView) dialog.findViewById(R.id.tv_casd_des);
        Button bt = (Button) dialog.findViewById(R.id.bt_casd);
        // The two red font spans are placed into the closing_these format string, so that string
        // must take two %s arguments, in the order auto_start then app name.
        String startTex = "<font color='#DE4D5F'>"+
                getResources().getString(R.string.auto_start) +
                   "</font>";
        String appName = "<font color='#DE4D5F'>" + getResources().getString(com.common.design.R.string.app_name) + "</font>";
        des.setText(Html.fromHtml(String.format(getResources().getString(R.string.closing_these), startTex, appName)));
        incon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logAction("cpu_dialog_点击取消");
                startNormalKill();
                dialog.dismiss();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logAction("cpu_dialog_点击确定");
                openAccessibilitySettings();
                dialog.dismiss();
            }
        });
    }

    /**
     * Prefix match: "com.google.maps" matches "com.google" and counts as system. The first match
     * ends the loop.
     */
    private boolean isSystemPackage(String packageName){
        boolean isSystem = false;
        for(String pkgPrefix: systemPrefixes){
            if(packageName.startsWith(pkgPrefix)){
                isSystem = true;
                break;
            }
        }
        return isSystem;
    }

    /**
     * Slides to the result page first, then opens the system app-details screen for each
     * non-system package in the list. Each one starts its own settings activity.
     */
    private void killNonSystemProcesses(){
        AnalyticsTracker.logAction("cpu_高级杀进程");
        switchPage(5);
        if (processInfos != null) {
            for(ProcessInfo processInfo: processInfos){
                String packageName = processInfo.getPackName();
                if(isSystemPackage(packageName)){
                    continue;
                }

                // Each package's details screen is opened with its own startActivity call, one for
                // each non-system package in the list.
                openAppDetails(packageName);
            }
        }
    }

    /**
     * Sets exitEnabled back to true, so back shows the exit dialog again while the closing page
     * runs. Page 3 is switched before killProcesses so the slide starts at once. The icon slide
     * then uses the appIcons that killProcesses has just filled.
     */
    private void startNormalKill(){
        exitEnabled = true;
        AnalyticsTracker.logAction("cpu_普通杀进程");
        switchPage(3);
        killProcesses();
        viewIconSlidePager3.startIconSlde(appIcons, activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before acting, so returning to the activity again later does not
        // repeat the kill.
        if (ConfigPrefs.getAppBoolean("isGotoAccessBiltySeivice", false)) {
            ConfigPrefs.setAppBoolean("isGotoAccessBiltySeivice", false);
            boolean enabled = isAccessibilityServiceEnabled(CpuCoolingActivity.this);
            if(enabled){
                killNonSystemProcesses();
            }else{
                startNormalKill();
            }
        }


    }

    /**
     * Any failure to start the settings screen is only printed, so the loop in
     * killNonSystemProcesses goes on to the next package.
     */
    private void openAppDetails(String packName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packName, null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops pending ticks and the delayed switchPage(0), so neither touches views after destroy,
     * and ends the scan ping-pong after the pass in progress.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        animationCancelled = true;
        if (textHandler != null) {
            textHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true only when accessibility is on and the enabled-services setting contains both
     * this service's simple class name and the app's package name as substrings. A missing setting
     * is caught and gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        try {
            int enable = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            if (enable == 1) {
                String service = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (service != null) {
                    if (service.contains(CpuAccessibilityService.class
                            .getSimpleName())
                            && service
                            .contains(context.getPackageName())){

                        return true;
                    }

                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * exitEnabled chooses between the exit dialog and the normal back handling that closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(exitEnabled){
            ExitDialog.showExitDialog(this, R.string.exit);
        }else{
            super.onBackPressed();
        }

    }
}
