/*
 * Runs an animated scan screen, then reveals one of two report layouts filled with battery
 * figures, randomly chosen scores and an app ranking. onCreate binds the views and fills the
 * report while it is still hidden. It then starts a scan line that bounces forever and a counter
 * that goes 0–100% over 3 s. When the counter ends, the line stops, and 800 ms later
 * collapseTopBar shrinks the scan panel to zero height. showResultPanel then slides the report up
 * and sets resultShown, the only state in which Back does anything. A persisted visit count
 * alternates the layout, and taps on report items restart the main screen before opening a feature
 * screen.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.adapter.RankAadapterSize8;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.view.ShimmerFrameLayout;
import com.tools.doc.battery.R;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.BatteryTextHelper;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.battery.util.ImageLoader;
import app.battery.util.PromoAdHelper;
import app.battery.util.ShortcutCallback;
import app.battery.util.ToolbarHelper;

import java.util.List;
import java.util.Random;

public class SafetyReportActivity extends AlertBaseActivity implements ShortcutCallback {

    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.iv_daily_safety_scan_phone)
    ImageView ivDailySafetyScanPhone;
    @Bind(R.id.iv_daily_safety_scan_line)
    ImageView ivDailySafetyScanLine;
    @Bind(R.id.tv_scan_percent)
    TextView tvScanPercent;
    @Bind(R.id.rl_scan_top)
    LinearLayout rlScanTop;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.v_top)
    RelativeLayout vTop;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_report_bottom)
    LinearLayout llReportBottom;
    @Bind(R.id.tv_asrb2)
    TextView tvAsrb2;
    @Bind(R.id.tv_asrb3)
    TextView tvAsrb3;
    @Bind(R.id.tv_asrb4)
    TextView tvAsrb4;
    @Bind(R.id.cv_junkclean)
    CardView cvJunkclean;
    @Bind(R.id.tv_junkclean_tv)
    TextView tvJunkcleanTv;
    @Bind(R.id.battery_use_time)
    TextView batteryUseTime;
    @Bind(R.id.view_sfl)
    ShimmerFrameLayout viewSfl;
    @Bind(R.id.ll_asrb_bottm_1)
    LinearLayout llAsrbBottm1;
    @Bind(R.id.ll_asrb_bottm_2)
    LinearLayout llAsrbBottm2;
    @Bind(R.id.iv_asrb_battery)
    ImageView ivAsrbBattery;
    @Bind(R.id.tv_asrb1)
    TextView tvAsrb1;
    @Bind(R.id.bt_asrb1)
    Button btAsrb1;
    @Bind(R.id.tv_asrb1_2)
    TextView tvAsrb12;
    @Bind(R.id.tv_asrb2_2)
    TextView tvAsrb22;
    @Bind(R.id.tv_asrb3_2)
    TextView tvAsrb32;
    @Bind(R.id.tv_asrb4_2)
    TextView tvAsrb42;
    @Bind(R.id.bt_asrb2)
    Button btAsrb2;
    @Bind(R.id.temperature_icon)
    ImageView temperatureIcon;
    @Bind(R.id.tv_am_temperature)
    TextView tvAmTemperature;
    @Bind(R.id.voltage_icon)
    ImageView voltageIcon;
    @Bind(R.id.tv_am_voltage)
    TextView tvAmVoltage;
    @Bind(R.id.capacity_icon)
    ImageView capacityIcon;
    @Bind(R.id.tv_am_capacity)
    TextView tvAmCapacity;
    @Bind(R.id.ll_am_tvc)
    LinearLayout llAmTvc;
    @Bind(R.id.fl_adView5_2)
    FrameLayout flAdView52;
    @Bind(R.id.fl_adView5_lr_margin10)
    FrameLayout flAdView5;
    @Bind(R.id.rv_rls)
    RecyclerView rvRls;
    @Bind(R.id.ll_asrb_top_bg1)
    LinearLayout llAsrbTopBg1;
    @Bind(R.id.rl_asrb_top_bg2)
    RelativeLayout rlAsrbTopBg2;
    @Bind(R.id.toolbar_black)
    Toolbar toolbarBlack;
    @Bind(R.id.tv_junkclean_tv2)
    TextView tvJunkcleanTv2;
    @Bind(R.id.cv_junkclean2)
    CardView cvJunkclean2;

    /**
     * Built once on the first startScanAnimation and reused after that. cancelScanAnimation stops
     * it but keeps the instance.
     */
    private ObjectAnimator scanLineAnimator;
    /**
     * Also created once, with its listeners added at that moment only, so repeated starts do not
     * stack listeners.
     */
    private ValueAnimator scanPercentAnimator;
    /**
     * Replaced by a new animator on every collapseTopBar call.
     */
    private ValueAnimator topCollapseAnimator;
    /**
     * The root view inflated by setContentView. It is transparent during the scan and takes the
     * theme color in showResultPanel.
     */
    private View contentRoot;
    /**
     * These five fields hold color resource ids, not ARGB values. Each use passes them through
     * getResources().getColor.
     */
    private int colorMainTheme = R.color.color_00E1D2_main_color;
    private int colorRed = R.color.color_fc5542;
    private int colorGreen = R.color.color_13b14b;
    private int colorDarkRed = R.color.color_59020d;
    private int colorDarkGreen = R.color.color_2b4f00;
    /**
     * Set only when the report's slide-in finishes. Until then onBackPressed ignores Back.
     */
    private boolean resultShown = false;
    /**
     * Either the list shared through OverHeatUtils or one collected on a worker thread. Either way
     * it is filtered in place by loadRankList.
     */
    private List<BatterySipper> batterySippers;
    /**
     * Created lazily by loadRankList, and only needed when stats have to be collected.
     */
    private BatteryInfo batteryInfo;
    private RankAadapterSize8 rankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_report);
        // Fills every @Bind field. setupWindow, the toolbars, loadScanImages and the animations
        // all rely on it having run first.
        ButterKnife.bind(this);

        // A native ad is preloaded through PromoAdHelper only when AdManager reports index 0 as
        // not enabled.
        if (!AdManager.getInstance(MainApplication.instance).isEnabled(0)) {
            PromoAdHelper.preloadNativeAd(MainApplication.instance, 0);
        }

        setupWindow();
        // Both toolbars get the same title because setupReportPage shows one of them and hides the
        // other, depending on the layout chosen.
        ToolbarHelper.setupToolbar(getString(R.string.battery_health_monitor), toolbar, SafetyReportActivity.this);
        ToolbarHelper.setupToolbar(getString(R.string.battery_health_monitor), toolbarBlack, SafetyReportActivity.this);
        loadScanImages();
        startScanAnimation();

        // This runs while loadScanImages has left llReportBottom GONE, so the report is ready by
        // the time showResultPanel reveals it.
        showReportPage();

    }

    // Alternates between the two report layouts on every visit
    private void showReportPage() {
        // The stored count decides the layout: odd means layout 1 with its banner in flAdView5,
        // even means layout 2 with its banner in flAdView52. setupReportPage adds one to the
        // count, so visits alternate. A first visit reads 0, shows layout 2 and stores 1; the next
        // visit shows layout 1 and stores 2.
        if (ConfigPrefs.getAppInt("isReportPager", 0) % 2 == 1) {
            setupReportPage(1);
            PromoAdHelper.showBannerAd(flAdView5, 0);
        } else {
            setupReportPage(2);
            PromoAdHelper.showBannerAd(flAdView52, 0);
        }
    }

    /**
     * type 1 shows the black toolbar, the score panel and the ranking list; any other value shows
     * the plain toolbar and the battery-stats panel. In both, tempType picks the default red-toned
     * variant (1) or the green variant (0).
     */
    private void setupReportPage(int type) {
        ConfigPrefs.setAppInt("isReportPager", ConfigPrefs.getAppInt("isReportPager", 0) + 1);

        // nextInt(10)+1 gives a value from 1 to 10. The next line maps 1–7 to 1 and 8–10 to 0, so
        // the default variant appears about 70% of the time and the green one about 30%.
        int tempType = new Random().nextInt(10) + 1;  // tempType is from 1 to 10
        tempType = tempType <= 7 ? 1 : 0;

        // The flag starts true, and clearing it here means only the very first report forces
        // tempType to 1, the default variant.
        if (ConfigPrefs.getAppBoolean("isFirstToSafeReport", true)) {
            ConfigPrefs.setAppBoolean("isFirstToSafeReport", false);
            tempType = 1;
        }
        if (type == 1) {

            toolbarBlack.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            llAsrbBottm1.setVisibility(View.VISIBLE);
            llAsrbBottm2.setVisibility(View.GONE);
            viewSfl.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
            viewSfl.startShimmerAnimation();
            BatteryTextHelper.setJunkFilesText(tvJunkcleanTv);
            loadRankList();
            // The addition happens before the string concatenation, so nextInt(25)+20 yields a
            // number from 20 to 44 and points receives text such as "37 ". The green branch below
            // overwrites this value.
            String tempTextDetail2 = String.format(getString(R.string.points), new Random().nextInt(25) + 20 + " ");
            int tempDarkColoInt = colorDarkRed;
            String tempTextDetail3;
            // nextInt(17)+75 gives a value from 75 to 91, passed on as text such as "80% ".
            tempTextDetail3 = String.format(getString(R.string.users), new Random().nextInt(17) + 75 + "% ");
            tvAsrb3.setText(tempTextDetail3);
            tvAsrb4.setText(getResources().getString(R.string.have_got_ahead_of_you));

            if (tempType == 0) {
                // Only the green variant recolors llAsrbTopBg1; the default keeps whatever
                // background the layout declares.
                llAsrbTopBg1.setBackgroundColor(getResources().getColor(colorGreen));
                ivAsrbBattery.setImageResource(R.mipmap.safe_report_green_battery);

                // The green score runs from 72 to 93 (nextInt(22)+72), and the next percent runs
                // from 68 to 88 (nextInt(21)+68).
                tempTextDetail2 = String.format(getString(R.string.points), new Random().nextInt(22) + 72 + " ");
                tvAsrb3.setText(getString(R.string.great));
                tempDarkColoInt = colorDarkGreen;
                tempTextDetail3 = String.format(getString(R.string.you_have_got_ahead_of_s_users), new Random().nextInt(21) + 68 + "% ");
                tvAsrb4.setText(tempTextDetail3);

            }

            // These lines run after the branch so both variants share them. tempDarkColoInt is
            // colorDarkRed, or colorDarkGreen after the green branch.
            tvAsrb2.setText(tempTextDetail2);
            tvAsrb2.setTextColor(getResources().getColor(tempDarkColoInt));
            tvAsrb3.setTextColor(getResources().getColor(tempDarkColoInt));
            btAsrb1.setTextColor(getResources().getColor(tempDarkColoInt));

        } else {

            toolbarBlack.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            llAsrbBottm1.setVisibility(View.GONE);
            llAsrbBottm2.setVisibility(View.VISIBLE);
            BatteryTextHelper.setJunkFilesText(tvJunkcleanTv2);
            // Red is applied first and is overwritten with green below when tempType is 0.
            toolbar.setBackgroundColor(getResources().getColor(colorRed));
            // Hands the capacity, temperature and voltage views to BatteryTextHelper to fill in.
            BatteryTextHelper.updateBatteryInfo(tvAmCapacity, tvAmTemperature, tvAmVoltage, this);
            tvAsrb12.setText(getString(R.string.draining_fast));
            String tempTextDetail3;
            // Same 75–91 range as in layout 1. The green branch replaces this text with "great"
            // and shows a 68–88 percent on tvAsrb42 instead.
            tempTextDetail3 = String.format(getString(R.string.users), new Random().nextInt(17) + 75 + "% ");
            tvAsrb32.setText(tempTextDetail3);
            tvAsrb42.setText(getString(R.string.have_got_ahead_of_you));
            if (tempType == 0) {
                toolbar.setBackgroundColor(getResources().getColor(colorGreen));
                rlAsrbTopBg2.setBackgroundColor(getResources().getColor(colorGreen));
                tvAsrb12.setText(getString(R.string.slow));
                tvAsrb32.setText(getString(R.string.great));
                tempTextDetail3 = String.format(getString(R.string.you_have_got_ahead_of_s_users), new Random().nextInt(21) + 68 + "% ");
                tvAsrb42.setText(tempTextDetail3);

            }
        }


    }


    /**
     * Makes the status bar translucent and has the layout root set fitsSystemWindows, so its
     * content is padded clear of the bar. The root stays transparent until the result panel
     * appears.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
        // The content frame's first child is the view inflated by setContentView, so this method
        // must run after onCreate has set the layout.
        contentRoot = contentView.getChildAt(0);
        if (contentRoot != null) {
            contentRoot.setFitsSystemWindows(true);
        }
        contentRoot.setBackgroundColor(Color.parseColor("#00000000"));


    }

    /**
     * Puts the screen into scan state: the scan panel is visible, the report is hidden, and the
     * line and background images are loaded into the scan views.
     */
    private void loadScanImages() {
        vTop.setVisibility(View.VISIBLE);
        llReportBottom.setVisibility(View.GONE);
        ImageLoader.with(SafetyReportActivity.this)
                .load(R.mipmap.line)
                .into(ivDailySafetyScanLine);

        ImageLoader.with(SafetyReportActivity.this)
                .load(R.mipmap.bg_battery)
                .into(ivDailySafetyScanPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shimmer is started only in layout 1, but it is stopped in either layout. viewSfl can
        // be null once unbinding has cleared it.
        if (viewSfl != null) {
            viewSfl.stopShimmerAnimation();
        }
    }

    /**
     * The line moves on translationY from 0 to the scan height minus dp_20, then back, taking 1 s
     * each way and repeating until cancelScanAnimation. With a 200 px height and a 20 px offset,
     * for example, it travels 180 px. The counter is started at the end.
     */
    public void startScanAnimation() {
        cancelScanAnimation();
        if (scanLineAnimator == null) {

            scanLineAnimator = ObjectAnimator.ofFloat(ivDailySafetyScanLine, "translationY", 0,
                    getResources().getDimension(R.dimen.daily_safe_scan_height) -
                            getResources().getDimension(R.dimen.dp_20));
            scanLineAnimator.setDuration(1000);
            scanLineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scanLineAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        scanLineAnimator.start();
        startPercentAnimation();
    }

    public void startPercentAnimation() {
        // Listeners are added only inside the creation block, so later calls restart the same
        // animator without adding more callbacks.
        cancelPercentAnimation();
        if (scanPercentAnimator == null) {
            scanPercentAnimator = ValueAnimator.ofInt(0, 100);
            scanPercentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ValueAnimator.ofInt produces Integer values, and each frame writes text such
                    // as "42%".
                    int currentValue = (int) animation.getAnimatedValue();
                    tvScanPercent.setText(currentValue + "%");
                }
            });
            scanPercentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tvScanPercent.setText("0%");
                }

                // Animator.cancel() also delivers onAnimationEnd. So this runs both when the
                // counter finishes and whenever it is cancelled (the cancel button removes this
                // listener first), and in either case the collapse is posted 800 ms later.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Shows 100% whether the counter ran to its last value or was cut short.
                    tvScanPercent.setText("100%");
                    // Stops the line, which would otherwise repeat forever; the collapse then
                    // starts from a still scan panel.
                    cancelScanAnimation();
                    // A Handler created here uses the looper of the thread running the callback.
                    // That is the UI thread that started the animator, so collapseTopBar runs
                    // there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collapseTopBar();
                        }
                    }, 800);
                }
            });
            scanPercentAnimator.setDuration(3000);
        }
        scanPercentAnimator.start();
    }

    /**
     * Reveals the report, gives the root the theme color and logs an analytics event. It then
     * slides the panel from 620 dp below up to its place over AdConfig.animDuration.
     */
    private void showResultPanel() {
        if (llReportBottom != null) {
            llReportBottom.setVisibility(View.VISIBLE);
        }

        if (contentRoot != null) {
            contentRoot.setBackgroundColor(getResources().getColor(colorMainTheme));
        }
        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("安全报告", "扫描结束弹出结果页面");
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                DensityUtil.dpToPx(MainApplication.instance, 620), DensityUtil.dpToPx(MainApplication.instance, 0));
        translateAnimation.setDuration(AdConfig.animDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        llReportBottom.startAnimation(translateAnimation);
        // The listener is attached after startAnimation but still receives onAnimationEnd, because
        // a view animation advances only on later drawing frames.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resultShown = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void collapseTopBar() {

        // The height is captured once, before the animation starts. If vTop has not been laid out
        // yet it reads 0, and the animation changes nothing visible but still reaches its end
        // callback.
        final int height = vTop.getHeight();
        System.out.println("height = " + height);
        topCollapseAnimator = ValueAnimator.ofFloat(0, height);
        topCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float animationVal = (float) topCollapseAnimator.getAnimatedValue();
                // Each frame subtracts the animated value from the starting height. With a height
                // of 600 and a value of 150 the panel becomes 450 tall, and at the end it is 0.
                vTop.getLayoutParams().height = (int) (height - animationVal);
                System.out.println("change--height------------->" + vTop.getLayoutParams().height);
                // Changing LayoutParams.height has no effect until the next layout pass, so one is
                // requested on every frame.
                vTop.requestLayout();
            }
        });
        topCollapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the panel is fully collapsed, the scan content is hidden and its drawables
                // are dropped so the scan images are no longer held.
                rlScanTop.setVisibility(View.GONE);
                ivDailySafetyScanLine.setImageDrawable(null);
                ivDailySafetyScanPhone.setImageDrawable(null);
                showResultPanel();
            }
        });
        topCollapseAnimator.setDuration(800);
        topCollapseAnimator.start();

    }


    /**
     * The null check covers calls made before startPercentAnimation has built the animator.
     */
    public void cancelPercentAnimation() {
        if (scanPercentAnimator != null) {
            scanPercentAnimator.cancel();
        }
    }

    /**
     * startScanAnimation calls this before its first build, when scanLineAnimator is still null.
     */
    public void cancelScanAnimation() {
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
    }

    /**
     * Fills the ranking list with per-app battery use, leaving out this app and system apps. It
     * uses OverHeatUtils' cached list when there is one; otherwise it gathers stats on a worker
     * thread and sets the adapter back on the UI thread.
     */
    private void loadRankList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRls.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its own size,
        // which lets it skip some relayouts.
        rvRls.setHasFixedSize(true);

        if (batteryInfo == null) {
            batteryInfo = new BatteryInfo(this);

        }
        if (OverHeatUtils.batterySippers != null) {
            batterySippers = OverHeatUtils.batterySippers;
            // Removes every entry that is this app or a system app, stepping back after each
            // removal so the next entry is not skipped.
            for (int i = 0; batterySippers != null && i < batterySippers.size(); i++) {
                if (batterySippers.get(i).getPackageName().equals(getPackageName()) || Utils.isSystemApp(MainApplication.getAppContext(), batterySippers.get(i).getPackageName())) {
                    batterySippers.remove(i--);
                }
            }
            rankAdapter = new RankAadapterSize8();
            // With no entries left, the adapter is set without any sippers instead of being given
            // an empty list.
            if (batterySippers != null && batterySippers.size() > 0) {
                rankAdapter.setSippers(batterySippers);
            }
            rvRls.setAdapter(rankAdapter);
        } else {
            // No cached stats yet: collect them off the main thread
            new Thread() {

                public void run() {
                    super.run();
                    batterySippers = batteryInfo.getBatteryStats();
                    for (int i = 0; batterySippers != null && i < batterySippers.size(); i++) {
                        // Entries that are null or have no package name stay in the list; only
                        // named entries are tested for removal.
                        if (batterySippers != null && batterySippers.get(i) != null && batterySippers.get(i).getPackageName() != null) {
                            if (batterySippers.get(i).getPackageName().equals(getPackageName()) || Utils.isSystemApp(getApplicationContext(), batterySippers.get(i).getPackageName())) {
                                batterySippers.remove(i--);
                            }
                        }

                    }
                    // RecyclerView may only be touched on the UI thread, so the adapter is built
                    // and attached there after filtering.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rankAdapter = new RankAadapterSize8();
                            if (batterySippers != null && batterySippers.size() > 0) {
                                rankAdapter.setSippers(batterySippers);
                            }
                            rvRls.setAdapter(rankAdapter);
                        }
                    });
                }
            }.start();

        }

    }

    /**
     * Returns false to the ShortcutCallback interface for this screen.
     */
    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * Back does nothing during the scan, the collapse and the slide-in. After that it restarts the
     * main screen. super.onBackPressed is never called here.
     */
    @Override
    public void onBackPressed() {
        if (resultShown) {
            MainActivity.restart(this);
        }
    }

    @OnClick({R.id.tv_scan_cancel, R.id.bt_asrb1, R.id.bt_asrb2, R.id.cv_junkclean, R.id.cv_junkclean2, R.id.ll_am_tvc, R.id.view_sfl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_cancel:
                // The counter's listeners are removed before it is cancelled. That keeps the
                // cancel's end callback from scheduling the collapse and revealing the report
                // while the user leaves.
                cancelScanAnimation();
                scanPercentAnimator.removeAllListeners();
                cancelPercentAnimation();
                MainActivity.restartWithFlag(this, false);
                break;
            case R.id.bt_asrb1:
                // Every report action follows the same order: restart the main screen, log an
                // event, then open the target screen.
                MainActivity.restartWithFlag(this, false);
                AnalyticsTracker.logEvent("每日报告页面跳转到优化界面","点击");
                startActivity(new Intent(this, OptimizeActivity.class));
                break;
            case R.id.bt_asrb2:
                MainActivity.restartWithFlag(this, false);
                AnalyticsTracker.logEvent("每日报告页面跳转到优化界面_修复电池寿命","点击");
                startActivity(new Intent(this, OptimizeActivity.class));
                break;
            case R.id.cv_junkclean:
            case R.id.cv_junkclean2:
                MainActivity.restartWithFlag(this, false);
                AnalyticsTracker.logEvent("每日报告页面跳转到清理界面","点击");
                Intent intent=new Intent(this, JunkCleanActivity.class);
                // JunkCleanActivity receives the main2clean extra set to true, and only from this
                // junk-clean case.
                intent.putExtra("main2clean",true);
                startActivity(intent);
                break;
            case R.id.ll_am_tvc:
                MainActivity.restartWithFlag(this, false);
                AnalyticsTracker.logEvent("每日报告页面跳转到batteryStatus界面", "点击");
                startActivity(new Intent(this, TVCActivity.class));
                break;
            case R.id.view_sfl:
                MainActivity.restartWithFlag(this, false);
                AnalyticsTracker.logEvent("每日报告页面跳转到rankList界面", "点击");
                startActivity(new Intent(this, RankListActivity.class));
                break;
            default:
                break;
        }
    }
}
