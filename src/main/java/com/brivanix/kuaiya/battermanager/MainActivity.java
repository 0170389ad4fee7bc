package com.brivanix.kuaiya.battermanager;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.MetarialSettingActivity;
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.PurchaseActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.NightShiftService;
import com.brivanix.kuaiya.battermanager.view.MainView;
import com.tools.doc.battery.R;
import com.zhy.http.okhttp.OkHttpUtils;

import app.battery.util.AdSwitches;
import app.battery.util.FacebookEventLogger;
import app.battery.util.ExitAdHelper;
import app.battery.util.PromoAdHelper;
import app.battery.util.AppStoreOpener;
import app.battery.util.StartupTaskManager;
import app.battery.util.CountConfigCallback;
import app.battery.util.NetworkUtils;
import app.battery.util.PowerModeHelper;
import app.battery.util.AnalyticsTracker;
import app.battery.util.AnimationHelper;
import app.battery.util.ConfigPrefs;
import app.battery.util.ToolbarHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

/**
 * Main screen. It shows the battery level and an estimated remaining time, runs a timed scan
 * animation that switches to an "issues" state, opens the feature screens and runs the back-key
 * exit flow. Battery data comes from a sticky broadcast receiver that lives as long as this
 * instance.
 */
public class MainActivity extends BaseActivity implements ActionMenuView.OnMenuItemClickListener {
    private int batteryPercent;
    @Bind(R.id.action_menu_view)
    ActionMenuView actionMenuView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_am_status_red)
    TextView tvAmStatusRed;
    @Bind(R.id.ll_am_status_red)
    LinearLayout llAmStatusRed;
    @Bind(R.id.tv_am_status_green_h)
    TextView tvAmStatusGreenH;
    @Bind(R.id.tv_am_status_green_m)
    TextView tvAmStatusGreenM;
    @Bind(R.id.ll_am_status_green)
    LinearLayout llAmStatusGreen;
    @Bind(R.id.bt_am_optimize)
    Button btAmOptimize;
    @Bind(R.id.ll_am_cpu)
    LinearLayout llAmCpu;
    @Bind(R.id.ll_am_anti)
    LinearLayout llAmAnti;
    @Bind(R.id.ll_am_junk)
    LinearLayout llAmJunk;
    @Bind(R.id.ll_am_rank)
    LinearLayout llAmRank;
    @Bind(R.id.ll_am_save_mode)
    LinearLayout llAmSaveMode;
    @Bind(R.id.ll_am_baterycenter)
    LinearLayout llAmBaterycenter;
    @Bind(R.id.fl_am_container)
    FrameLayout flAmContainer;
    @Bind(R.id.view_main)
    MainView viewMain;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.rl_am_battery_text)
    RelativeLayout rlAmBatteryText;
    @Bind(R.id.ll_am_comtainer)
    LinearLayout llAmComtainer;
    @Bind(R.id.tv_am_issues_number)
    TextView tvAmIssuesNumber;
    @Bind(R.id.rl_am_nedd_optiomize)
    RelativeLayout rlAmNeddOptiomize;
    @Bind(R.id.iv_recommend)
    ImageView mIvRecommend;
    @Bind(R.id.tv_recommend)
    TextView mTvRecommend;
    private List<List<Bitmap>> mBitmapsForDiffColorDrawables;
    private int slowVelocity;
    private int normalVelocity;
    private int fastVelocity;
    private int initialMode = 2;
    // 上次连续点击返回按钮的时间（如果两次按返回键时间间隔小于2秒，则退出程序）
    private long lastBackPressTime = 0L;
    /**
     * Set true when the delayed scan actually starts, and cleared by resetScanUi. startScanDelayed
     * does nothing while it is true, and resetScanUi does nothing while it is false.
     */
    boolean scanning = false;
    boolean pendingFlag = false;
    private View contentView;
    private int mConfettiDrawableSize;
    private BroadcastReceiver batteryReceiver;
    private String temperatureStr;
    /**
     * Static, so it outlives this instance. restartWithFlag and restartFromActivity set it before
     * the next onCreate, and showEntryFullAd reads it there. Once false, it stays false for the
     * rest of the process unless restartWithFlag sets it back.
     */
    private static boolean isAutoHome = true;
    private int mMin = 0;
    private int mHour = 0;
    private int mSec = 0;
    private ObjectAnimator scanAnim;
    private ObjectAnimator imgAnim;
    private int mAppSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // setupViews must run first: setupWindow fills contentView, which the battery callback
        // reaches through refreshScanState and animateBackgroundColor.
        setupViews();
        setupBatteryMonitor();
        // Random in 15..34. It is picked once per instance, so the app count in the red status
        // text stays the same across rescans.
        mAppSize = new Random().nextInt(20) + 15;
        StartupTaskManager.getInstance(getApplicationContext()).start();
        loadDimensions();
        countActiveUserLaunch();
        if (ConfigPrefs.getBoolean(this, "sp_is_vip", false)) {
            mIvVip.setVisibility(View.GONE);
        }
        loadRemoteConfig();
    }

    private void  loadRemoteConfig() {
        OkHttpUtils.get().url(ConfigPrefs.getString(this, "count_config_url", getString(R.string.count_config_url)))
                .build()
                .execute(new CountConfigCallback());
    }

    /**
     * Once more than 24 hours (86,400,000 ms) have passed since firsh_install_time, every onCreate
     * increments isActiveUser and logs the new count. A missing key defaults to now, so the
     * difference is 0 and nothing is counted. This method never writes firsh_install_time.
     */
    private void countActiveUserLaunch() {
        long currentTime = System.currentTimeMillis();
        long firshInstallTime = ConfigPrefs.getAppLong("firsh_install_time", currentTime);
        if (currentTime - firshInstallTime > 86400000) {
            int activeUser = ConfigPrefs.getAppInt("isActiveUser", 0);
            activeUser++;
            ConfigPrefs.setAppInt("isActiveUser", activeUser);
            AnalyticsTracker.logAction("用户进入splash页面" + activeUser);
        }
    }

    private void setupBatteryMonitor() {
        // 注册监听广播
        registerBatteryReceiver();
    }

    private void loadDimensions() {
        final Resources resources = getResources();
        mConfettiDrawableSize = resources.getDimensionPixelSize(R.dimen.big_confetti_size);
        mBitmapsForDiffColorDrawables = Utils.generateConfettiBitmaps(mConfettiDrawableSize, getApplicationContext());

        slowVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        normalVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
        fastVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast);
    }

    /**
     * A scan older than 5 minutes (300,000 ms) is stale and triggers a new scan. A missing
     * op_scanTime defaults to 0, so it always counts as stale. This runs on every resume and on
     * every battery broadcast, so it has to tolerate repeated calls.
     */
    private void refreshScanState() {
        long lastOptimizeScanTime = ConfigPrefs.getLong(MainApplication.instance, "op_scanTime", 0l);
        boolean isExpired = System.currentTimeMillis() - lastOptimizeScanTime > 5 * 60 * 1000;//是否过期,必要时重新扫描
        if (isExpired) {
            startScanDelayed();
        } else {
            resetScanUi();
        }
    }

    private void startScanDelayed() {
        if (!scanning) {
            scanning = true;
            // 延迟后再执行扫描
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both animations take 2000 ms, so the background reaches red exactly when the
                    // scan ends and hideScanView starts.
                    animateBackgroundColor(2000);
                    viewMain.scan(2000).addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hideScanView(viewMain);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }, NetworkUtils.isNetworkConnected(this) ? 4000 : 2000);
        }
    }

    /**
     * Fades the container and the window root from the main colour to red over time ms.
     */
    private void animateBackgroundColor(int time) {
        // The background drawable is dropped first so that the colour animation is not hidden
        // behind it.
        llAmComtainer.setBackground(null);
        llAmComtainer.setBackgroundColor(getResources().getColor(R.color.color_main));
        // "BackgroundColor" resolves to View.setBackgroundColor through reflection.
        ObjectAnimator animatorChange = ObjectAnimator.ofInt(llAmComtainer, "BackgroundColor", getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_main_red));
        // Without ArgbEvaluator, ofInt would interpolate the packed ARGB ints as plain numbers and
        // pass through unrelated colours.
        animatorChange.setEvaluator(new ArgbEvaluator());
        animatorChange.setDuration(time);
        animatorChange.setInterpolator(new LinearInterpolator());
        animatorChange.start();

        // 设置跟随动画
        ObjectAnimator animatorChange2 = ObjectAnimator.ofInt(contentView, "BackgroundColor", getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_main_red));
        animatorChange2.setEvaluator(new ArgbEvaluator());
        contentView.setBackgroundColor(getResources().getColor(R.color.color_main_red));
        animatorChange2.setDuration(time);
        animatorChange2.setInterpolator(new LinearInterpolator());
        animatorChange2.start();
    }

    /**
     * Restores the green "optimized" state. It only acts after a scan has started, so calling it
     * on every fresh resume costs nothing.
     */
    private void resetScanUi() {
        if (scanning) {
            contentView.setBackgroundColor(getResources().getColor(R.color.color_main));
            btAmOptimize.setText(getString(R.string.optimize));
            llAmStatusRed.setVisibility(View.GONE);
            llAmStatusGreen.setVisibility(View.VISIBLE);
            rlAmBatteryText.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.VISIBLE);
            rlAmNeddOptiomize.setVisibility(View.GONE);
            AnimationHelper.playScaleAnimator(viewMain, 500, false);
            llAmComtainer.setBackground(getResources().getDrawable(R.drawable.shape_blue_green));
            llAmComtainer.setBackgroundColor(Color.TRANSPARENT);
            scanning = false;
        }
    }

    /**
     * 注册广播接受者
     */
    private void registerBatteryReceiver() {
        // The null check keeps a second call from registering a second receiver. onDestroy
        // unregisters this one.
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Keys are the standard BatteryManager extras. Each missing int falls back to
                    // 0.
                    int health = intent.getIntExtra("health", 0);
                    int icon_small = intent.getIntExtra("icon-small", 0);
                    int plugged = intent.getIntExtra("plugged", 0);// 0(未充电),1(交流电),2(usb),4(无线)
                    boolean isPresent = intent.getExtras().getBoolean("present");
                    String technology = intent.getExtras().getString("technology");
                    int temperature = intent.getIntExtra("temperature", 0);
                    int voltage = intent.getIntExtra("voltage", 0);
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 0);
                    int battery_status = intent.getIntExtra("status", 0);

                    // Integer percent, truncated: level 180 with scale 200 gives 90. Relies on
                    // scale being non-zero.
                    batteryPercent = level * 100 / scale;

                    // Values go into the shared batteryInfo first, so onResume can redraw from
                    // them without waiting for the next broadcast.
                    PowerModeHelper.batteryInfo.setHealth(health);
                    PowerModeHelper.batteryInfo.setLevel(level);
                    PowerModeHelper.batteryInfo.setPlugged(plugged);
                    PowerModeHelper.batteryInfo.setScale(scale);
                    PowerModeHelper.batteryInfo.setStatus(battery_status);
                    PowerModeHelper.batteryInfo.setTechnology(technology);
                    PowerModeHelper.batteryInfo.setTemperature(temperature);
                    PowerModeHelper.batteryInfo.setVoltage(voltage);
                    onBatteryLevelChanged(PowerModeHelper.batteryInfo.getLevel(), PowerModeHelper.batteryInfo.getScale());

                    // The battery temperature extra is in tenths of a degree Celsius: 312 becomes
                    // "31.2℃".
                    float f = Float.parseFloat(String.valueOf(PowerModeHelper.batteryInfo.getTemperature()));
                    temperatureStr = (f / 10) + "℃";
                }
            };
            PowerModeHelper.startBatteryService(getApplicationContext());
            IntentFilter intentFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state right
            // away. It can only be received by a receiver registered at runtime.
            registerReceiver(batteryReceiver, intentFilter);
        }
    }

    private void setupViews() {
        setupWindow();
        ToolbarHelper.setupToolbar(getString(com.common.design.R.string.app_name).toUpperCase(), toolbar, this);
        setupMenuAndVip();
        showEntryFullAd();
    }

    /**
     * Must run after setContentView: contentView is the first child of android.R.id.content, which
     * is the root of activity_main.
     */
    private void setupWindow() {
        Window window = getWindow();
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        contentView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
        contentView.setBackgroundColor(getResources().getColor(R.color.color_main));
    }

    private void setupMenuAndVip() {
        actionMenuView.setOnMenuItemClickListener(this);
        actionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.main_activity_menu, actionMenuView.getMenu());
        mIvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8888 pairs this launch with the check in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, PurchaseActivity.class), 8888);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. VIP status is re-read from preferences instead.
        if (requestCode == 8888) {
            if (ConfigPrefs.getBoolean(this, "sp_is_vip", false)) {
                mIvVip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_setting:
                startActivity(new Intent(MainActivity.this, MetarialSettingActivity.class));
                break;
        }
        return false;
    }

    /**
     * Starts a fresh MainActivity in a new task and finishes the caller. isAutoHome is left as it
     * is.
     */
    public static void restart(Activity activity) {
        // 跳转到 MainActivity
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    /**
     * isNeedFlag decides whether the next onCreate shows the entry full-screen ad.
     */
    public static void restartWithFlag(Activity activity, boolean isNeedFlag) {
        MainActivity.isAutoHome = isNeedFlag;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private void showEntryFullAd() {
        if (isAutoHome && AdSwitches.isShowEnterFullOn()) {
            PromoAdHelper.showFullAd("主页进入全屏");
        }
    }

    /**
     * singleTask: a start while this screen runs comes here, so its extras are kept for onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRecommendation();
        // Skipped until a broadcast has filled level and scale. This also keeps
        // onBatteryLevelChanged from dividing by a zero scale.
        if (0 != PowerModeHelper.batteryInfo.getLevel() && 0 != PowerModeHelper.batteryInfo.getScale()) {
            onBatteryLevelChanged(PowerModeHelper.batteryInfo.getLevel(), PowerModeHelper.batteryInfo.getScale());
        }
        boolean isOpen = ConfigPrefs.getBoolean(MainApplication.instance, "QuickPanel", false);
        Intent service = new Intent(this, NightShiftService.class);
        // When the quick panel is on, the service is stopped and then started, so it always gets a
        // fresh start. When it is off, it is only stopped.
        if (isOpen) {
            service.putExtra("show_shifnight_view", false);
            stopService(service);
            startService(service);
        } else {
            service.putExtra("show_shifnight_view", false);
            stopService(service);
        }
        // This runs on every resume. Each extra is reset to false on the same Intent after it is
        // handled, so coming back to this screen does not repeat the jump.
        handleIntentExtras();
        refreshScanState();
    }

    /**
     * 处理启动 MainActivity 时携带的 extras
     */
    private void handleIntentExtras() {
        if (getIntent().getBooleanExtra("isBrocast", false)) {
            // 温度高于38的通知进入，启动cpucooling
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("温度_38_通知栏", "点击");
            // performClick goes through the bound click listener into onViewClicked, the same path
            // as a user tap.
            llAmCpu.performClick();
            getIntent().putExtra("isBrocast", false);
            FacebookEventLogger.logAction("temp_moren_than38_click");
        }
        if (getIntent().getBooleanExtra("goto_rankList", false)) {
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("gcm通知跳转到rankList", "点击");
            llAmRank.performClick();
            getIntent().putExtra("goto_rankList", false);
        }
        if (getIntent().getBooleanExtra("isCleanToCool", false)) {
            // 跳转到cpucooler
            AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_cpucooler", "点击");
            ConfigPrefs.setLong(this, "cpu_cool_click_time", System.currentTimeMillis());
            Intent intent = new Intent(this, CpuCoolingActivity.class);
            // The stored strTemperature wins. temperatureStr is only a fallback and is still null
            // before the first broadcast.
            intent.putExtra("temperature", ConfigPrefs.getString(MainApplication.instance, "strTemperature", temperatureStr));
            // junk2cpu or optimize2cpu tells CpuCoolingActivity which screen led there.
            if (getIntent().getBooleanExtra("isJunClean", false)) {
                getIntent().putExtra("isJunClean", false);
                intent.putExtra("junk2cpu", true);
            } else {
                intent.putExtra("optimize2cpu", true);
            }
            startActivity(intent);
            getIntent().putExtra("isCleanToCool", false);
        }
        if (getIntent().getBooleanExtra("isOptimize", false)) {
            // 点击立即优化按钮
            btAmOptimize.performClick();
            getIntent().putExtra("isOptimize", false);
        }
    }

    /**
     * Every broadcast also re-checks scan staleness before the gauge and time are redrawn.
     */
    private void onBatteryLevelChanged(int level, int scale) {
        refreshScanState();
        batteryPercent = level * 100 / scale;
        viewMain.setProgress(batteryPercent);
        updateTimeDisplay();
        onProgressUpdated();
    }

    private void onProgressUpdated() {
    }

    /**
     * Maps percent linearly onto 40 hours at 99%. For 50%: 50*144000/99 = 72727 s, so mHour 20 and
     * mMin = 72727 % 3600 / 60 = 12, shown as "20" and "12". The largest product, 100*144000, fits
     * easily in an int.
     */
    private void updateTimeDisplay() {
        if (batteryPercent == 0) {
            // The fallback is the raw level, which equals a percent only when scale is 100.
            batteryPercent = PowerModeHelper.batteryInfo.getLevel();

        }
        mSec =  batteryPercent * 40 * 60 *60 / 99;
        mMin = mSec % 3600 / 60;
        mHour = mSec / 3600;
        String min = "" + mMin;
        if (min.length() == 1) {
            min = "0" + min;
        }
        String hour = ""+ mHour;
        if (hour.length() ==1) {
            hour = "0"+hour;

        }
        tvAmStatusGreenH.setText(hour);
        tvAmStatusGreenM.setText(min);
    }

    /**
     * Shrinks the gauge. Only when that finishes does it switch to the issues state and grow the
     * "needs optimizing" panel, so the two never show together.
     */
    public void hideScanView(final MainView view) {
        AnimationHelper.playScaleAnimator(view, 500, true).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showIssuesState();
                AnimationHelper.playScaleAnimator(rlAmNeddOptiomize, 500, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * The issue count is random in 15..74 and is redrawn on every call, unlike mAppSize.
     */
    private void showIssuesState() {
        btAmOptimize.setText(getString(R.string.fix_now));
        llAmStatusRed.setVisibility(View.VISIBLE);
        llAmStatusGreen.setVisibility(View.GONE);
        String statesText = String.format(getResources().getString(R.string.s_apps_increase_power_consumption), mAppSize + "");
        tvAmStatusRed.setText(statesText);
        rlAmBatteryText.setVisibility(View.INVISIBLE);
        viewMain.setVisibility(View.GONE);
        rlAmNeddOptiomize.setVisibility(View.VISIBLE);
        int issuesNumber = new Random().nextInt(60) + 15;
        tvAmIssuesNumber.setText(issuesNumber + "");
    }

    /**
     * The optimize button, the "needs optimizing" panel and the gauge all lead to
     * startOptimizeActivity.
     */
    @OnClick({R.id.view_main, R.id.ll_am_cpu, R.id.ll_am_anti, R.id.ll_am_junk, R.id.ll_am_rank, R.id.ll_am_save_mode, R.id.ll_am_baterycenter, R.id.rl_am_nedd_optiomize, R.id.bt_am_optimize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_am_cpu:
                float f = Float.parseFloat(String.valueOf(PowerModeHelper.batteryInfo.getTemperature()));
                final String str = (f / 10) + "℃";
                // 跳转到cpucooler
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_cpucooler", "点击");
                ConfigPrefs.setLong(this, "cpu_cool_click_time", System.currentTimeMillis());
                Intent intent = new Intent(MainActivity.this, CpuCoolingActivity.class);
                intent.putExtra("temperature", ConfigPrefs.getString(MainApplication.instance, "strTemperature", str));
                intent.putExtra("main2cpu", true);
                startActivity(intent);
                break;
            case R.id.ll_am_anti:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_anti", "点击");
                startAntivirus();
                break;
            case R.id.ll_am_junk:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_junkclean", "点击");
                startJunkClean();
                break;
            case R.id.ll_am_rank:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_rankList", "点击");
                startActivity(new Intent(this, RankListActivity.class));
                break;
            case R.id.ll_am_save_mode:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_save_mode", "点击");
                startActivity(new Intent(this, SaverModeActivity.class));
                break;
            case R.id.ll_am_baterycenter:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_TVC", "点击");
                startActivity(new Intent(MainActivity.this, TVCActivity.class));
                break;
            case R.id.bt_am_optimize:
            case R.id.rl_am_nedd_optiomize:
            case R.id.view_main:
                startOptimizeActivity();
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("主界面_优化", "点击");
                break;
        }
    }

    private void startJunkClean() {
        startActivity(new Intent(this, JunkCleanActivity.class));
    }

    private void startAntivirus() {
        PromoAdHelper.launchRecommendedApp(this);
        updateRecommendation();
    }

    /**
     * When all three packages are installed, the item rotates on shortcutRotation % 3 (0
     * antivirus, 1 clean, otherwise wifi; a negative value also lands on wifi). Otherwise it shows
     * the first one missing, in the order antivirus, clean, wifi.
     */
    private void updateRecommendation() {
        boolean antiFlag = AppStoreOpener.isPackageInstalled(this, "com.vvvip.antivirus");
        boolean cleanFlag = AppStoreOpener.isPackageInstalled(this, "com.tools.cleansuper");
        boolean wifiFlag = AppStoreOpener.isPackageInstalled(this, "com.tools.wifi.analyse");
        if (antiFlag && cleanFlag && wifiFlag) {
            if (PromoAdHelper.shortcutRotation % 3 == 0) {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_antivirus));
                mTvRecommend.setText(getResources().getString(R.string.antivirus));
            } else if (PromoAdHelper.shortcutRotation % 3 == 1) {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_clean));
                mTvRecommend.setText(getResources().getString(R.string.clean_recommend));
            } else {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wifi));
                mTvRecommend.setText(getResources().getString(R.string.Wifi));
            }
        } else {
            if (!antiFlag) {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_antivirus));
                mTvRecommend.setText(getResources().getString(R.string.antivirus));
            } else if (!cleanFlag) {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_clean));
                mTvRecommend.setText(getResources().getString(R.string.clean_recommend));
            } else {
                mIvRecommend.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wifi));
                mTvRecommend.setText(getResources().getString(R.string.Wifi));
            }
        }
    }

    /**
     * Any field still 0 is recomputed with the same formula as updateTimeDisplay. Sends m, h and
     * time (seconds) to OptimizeActivity.
     */
    private void startOptimizeActivity() {
        Intent it2Optimize = new Intent(MainActivity.this, OptimizeActivity.class);
        if (batteryPercent == 0) {
            batteryPercent = PowerModeHelper.batteryInfo.getLevel();
        }
        if (mSec == 0) {
            mSec = batteryPercent * 40 * 60 *60 / 99;
        }
        if (mMin ==0) {
            mMin = mSec % 3600 / 60;
        }
        if (mHour == 0) {
            mHour = mSec / 3600;
        }
        it2Optimize.putExtra("m",mMin);
        it2Optimize.putExtra("h", mHour);
        it2Optimize.putExtra("time", mSec);

        MainActivity.this.startActivity(it2Optimize);
    }

    /**
     * Copies each click flag into its "_again" twin before clearing it. onBackPressed reads both
     * pairs to decide which recommendation to show. This opens the launcher but does not finish
     * this activity.
     */
    public void goHome() {
        //记录主页这一次是不是点击
        ConfigPrefs.setAppBoolean("isClick_anti_again", ConfigPrefs.getAppBoolean("isClick_anti", false));
        ConfigPrefs.setAppBoolean("isClick_junk_clean_again", ConfigPrefs.getAppBoolean("isClick_junk_clean", false));
        ConfigPrefs.setAppBoolean("isClick_boost_again", ConfigPrefs.getAppBoolean("isClick_boost", false));
        //主页，清除点击状态
        ConfigPrefs.setAppBoolean("isClick_anti", false);
        ConfigPrefs.setAppBoolean("isClick_junk_clean", false);
        ConfigPrefs.setAppBoolean("isClick_boost", false);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    @Override
    public void onBackPressed() {
        // 双击退出程序
        // 第一次按返回不退出程序，给出提示
        if (ConfigPrefs.getBoolean(this, "sp_is_vip", false)) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                lastBackPressTime = currentTime;
                Toast.makeText(this, getResources().getString(R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();
            } else {
                System.exit(0);
            }
        } else {
            //其他用户
            boolean isShowBackLockDialog = ConfigPrefs.getAppBoolean("isShowBackRecommendLockDialog", false);
            // Set while a recommendation dialog has been shown and not yet confirmed through the
            // plain exit dialog's OK. Until then, back always shows the plain dialog.
            if (isShowBackLockDialog) {
                showExitDialog();
            } else {
                // A missing "_again" key defaults to true, so a recommendation appears only when
                // goHome has stored false for that feature. Boost is checked before anti, and anti
                // before junk.
                if (!ConfigPrefs.getAppBoolean("isClick_boost", false) && !ConfigPrefs.getAppBoolean("isClick_boost_again", true)) {
                    ConfigPrefs.getAppBoolean("isClick_boost_again", false);
                    //退出弹框,推荐加速
                    showExitRecommendDialog(1);
                } else if (!ConfigPrefs.getAppBoolean("isClick_anti", false) && !ConfigPrefs.getAppBoolean("isClick_anti_again", true)) {
                    ConfigPrefs.getAppBoolean("isClick_anti_again", false);
                    //退出弹窗，推荐杀毒
                    showExitRecommendDialog(2);
                } else if (!ConfigPrefs.getAppBoolean("isClick_junk_clean", false) && !ConfigPrefs.getAppBoolean("isClick_junk_clean_again", true)) {
                    ConfigPrefs.getAppBoolean("isClick_junk_clean_again", false);
                    //退出弹窗，推荐垃圾清理
                    showExitRecommendDialog(3);
                } else {
                    //退出弹窗
                    showExitDialog();
                }
            }
        }
    }

    /**
     * 退出确认弹窗
     */
    private void showExitDialog() {
        //全屏广告
        ExitAdHelper.showExitAd("主页进入全屏");
        // The OK button clears the recommendation lock, so the next back press goes through the
        // recommendation checks again.
        String exitMessage = String.format(getString(R.string.woluld_you_like_to_exit), getString(com.common.design.R.string.app_name));
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.ExitDialogStyle)
                .setMessage(exitMessage)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigPrefs.setAppBoolean("isShowBackRecommendLockDialog", false);
                        dialog.dismiss();
                        goHome();
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null
                ).show();

        // The message view is reached through private AlertDialog fields, so this must follow
        // show(), when the views exist. If a field is missing, the exception is caught and the
        // message keeps its default colour.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");

            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(getResources().getColor(R.color.black_4e4e4e));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // getButton only returns the buttons after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(com.common.design.R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black_4e4e4e));

    }

    /**
     * Type 1 is boost, 2 is antivirus and 3 is junk. Any other value leaves empty text and image
     * resource 0.
     */
    private void showExitRecommendDialog(final int type) {
        //退出弹出全屏
        ExitAdHelper.showExitAd("主页进入全屏");
        // Set before the dialog shows, so it stays set even if show() fails below.
        ConfigPrefs.setAppBoolean("isShowBackRecommendLockDialog", true);
        String lockTitile = "";
        CharSequence lockMsg = "";
        String lockButton = "";
        int imgTop = 0;
        switch (type) {
            case 1:
                AnalyticsTracker.logAction("退出弹框_boost");
                lockTitile = getResources().getString(R.string.memory_over_occupancy);
                lockMsg = Html.fromHtml(String.format(getResources().getString(R.string.exit_boost_message), "<font color=\"#FF0000\">70%</font>"));
                lockButton = getResources().getString(R.string.main_boost);
                imgTop = R.mipmap.alert_boost;
                break;
            case 2:
                AnalyticsTracker.logAction("退出弹框_Anti");
                lockTitile = getResources().getString(R.string.antivirus);
                lockMsg = getResources().getString(R.string.exit_anti_message);
                lockButton = getResources().getString(R.string.scan_normal);
                imgTop = R.mipmap.alert_antivirus;
                break;
            case 3:
                AnalyticsTracker.logAction("退出弹框_junk");
                lockTitile = getResources().getString(R.string.junk_files_detected);
                Random r = new Random();
                // 500..1999 divided by 1000 gives 0.5..1.999 GB. The ".0" format drops the leading
                // zero, so 0.73 becomes ".7" and then "0.7", and 1.96 becomes "2.0".
                float mSize = (float) (r.nextInt(1500) + 500) / 1000;
                DecimalFormat decimalFormat = new DecimalFormat(".0");
                String size = decimalFormat.format(mSize);
                if (size.startsWith(".")) {
                    size = "0" + size;
                }
                lockMsg = Html.fromHtml(String.format(getResources().getString(R.string.exit_junk_message), "<font color=\"#FF0000\">" + size + " GB </font>"));
                lockButton = getResources().getString(R.string.junk_clean);
                imgTop = R.mipmap.alert_junk;
                break;
        }

        final Dialog exitRecommendDialog = new Dialog(this, R.style.ExitDialogStyle);
        // Window features must be requested before setContentView. Otherwise Android throws.
        exitRecommendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitRecommendDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        // An outside tap does not close the dialog, but the back key still cancels it.
        exitRecommendDialog.setCanceledOnTouchOutside(false);
        exitRecommendDialog.setContentView(R.layout.exit_recommend_dialog);

        ImageView iv_top = (ImageView) exitRecommendDialog.findViewById(R.id.iv_rdl_top);
        TextView tv_title = (TextView) exitRecommendDialog.findViewById(R.id.tv_rdl_title);
        TextView tv_msg = (TextView) exitRecommendDialog.findViewById(R.id.tv_rdl_des);
        iv_top.setImageResource(imgTop);
        tv_title.setText(lockTitile);
        tv_msg.setText(lockMsg);

        Button bt_enable = (Button) exitRecommendDialog.findViewById(R.id.bt_rdl_enable);
        bt_enable.setText(lockButton);
        bt_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logAction("退出弹框_点击_yes");
                switch (type) {
                    case 1:
                        AnalyticsTracker.logAction("退出弹框_点击_boost");
                        startOptimizeActivity();
                        break;
                    case 2:
                        AnalyticsTracker.logAction("退出弹框_点击_anti");
                        PromoAdHelper.showFullAd("主页跳转", 0);
                        startAntivirus();
                        break;
                    case 3:
                        AnalyticsTracker.logAction("退出弹框_点击_junk");
                        startJunkClean();
                        break;
                }
                exitRecommendDialog.dismiss();
                ConfigPrefs.setAppBoolean("isHomeScreenLock", true);
            }
        });
        exitRecommendDialog.findViewById(R.id.bt_rdl_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logAction("退出弹框_点击_no");
                exitRecommendDialog.dismiss();
                // The activity is finished before the launcher is brought up.
                MainActivity.this.finish();
                goHome();
            }
        });
        // show() can throw while the activity window is going away. The exception is swallowed, so
        // the dialog simply does not appear.
        try {
            PromoAdHelper.showFullAd("主页_退出推荐广告", 0);
            exitRecommendDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBatteryReceiver, so the receiver does not outlive this activity.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        if (scanAnim != null && scanAnim.isRunning()) {
            scanAnim.cancel();
            scanAnim = null;
        }
        if (imgAnim != null && imgAnim.isRunning()) {
            imgAnim.cancel();
            imgAnim = null;
        }
    }

    /**
     * Forces isAutoHome to false, so the next onCreate skips the entry full-screen ad. The
     * caller's simple class name becomes the ad placement tag.
     */
    public static void restartFromActivity(Activity activity) {
        MainActivity.isAutoHome = false;
        PromoAdHelper.showFullAd(activity.getClass().getSimpleName(), 0);
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
