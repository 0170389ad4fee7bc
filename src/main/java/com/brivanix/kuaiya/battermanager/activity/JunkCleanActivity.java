/*
 * Runs a junk scan, shows its progress, and on request deletes what was found and plays a finish
 * sequence. onCreate wires the views and four scan items that share one CacheScanner, then starts
 * the scan with a listener whose callbacks only post messages to a Handler. handleMessage then
 * refreshes the counter and items, raises the WaveView water level, or on finish chooses between
 * the clean button and the finish layout. A clean click counts the size down, drains the water,
 * slides the rows out and deletes on a background thread; the check, star and result animations
 * then chain through listeners. isBusy decides whether back shows an exit dialog.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.bean.data.clean_entity.CacheScanItem;
import com.brivanix.kuaiya.battermanager.bean.data.clean_entity.ResidualScanItem;
import com.brivanix.kuaiya.battermanager.bean.data.clean_entity.ThumbnailScanItem;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.view.cleanview.BaseCleanJunScanItem;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.brivanix.kuaiya.battermanager.view.cleanview.WaveHelper;
import com.brivanix.kuaiya.battermanager.view.cleanview.WaveView;
import com.brivanix.kuaiya.battermanager.view.cleanview.countview.CounterView;
import com.tools.doc.battery.R;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.CacheScanner;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.util.EntryConfig;
import app.battery.util.ExitDialog;
import app.util.FileScanItem;
import app.battery.util.FileUtils;
import app.util.FuncSwitch;
import app.battery.util.PromoAdHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @describe:垃圾清理的主Activity
 */
public class JunkCleanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Written by readDisplayMetrics in onCreate. Because they are static, each new instance
     * overwrites the values for every reader.
     */
    public static float density;
    public static int screenWidth, screenHeight;
    /**
     * Filled by JunkCleanActivity$$ViewBinder during ButterKnife.bind in onCreate. findViews later
     * looks up several of the same IDs into the private fields below, so both names refer to one
     * view.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_titile_main)
    TextView tvTitileMain;
    @Bind(R.id.rl_tool)
    RelativeLayout rlTool;
    @Bind(R.id.wv)
    WaveView wv;
    @Bind(R.id.tv_clean_size)
    CounterView tvCleanSize;
    @Bind(R.id.tv_clean_size_type)
    TextView tvCleanSizeType;
    @Bind(R.id.flyt_cleanable_size)
    RelativeLayout flytCleanableSize;
    @Bind(R.id.tv_scan_dir)
    TextView tvScanDir;
    @Bind(R.id.rlyt_clean_junk_size_header)
    RelativeLayout rlytCleanJunkSizeHeader;
    @Bind(R.id.rlyt_clean_junk_header)
    RelativeLayout rlytCleanJunkHeader;
    @Bind(R.id.llyt_clean_item)
    LinearLayout llytCleanItem;
    @Bind(R.id.sv_clean_item)
    ScrollView svCleanItem;
    @Bind(R.id.fl_junk_content_part)
    FrameLayout flJunkContentPart;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.btn_junk_clean)
    Button btnJunkClean;
    @Bind(R.id.btn_junk_clean_comp)
    Button btnJunkCleanComp;
    @Bind(R.id.btn_junk_scan_stop)
    Button btnJunkScanStop;
    @Bind(R.id.rlBtnBg)
    RelativeLayout rlBtnBg;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tv_clean_finish_size2)
    TextView tvCleanFinishSize2;
    @Bind(R.id.tv_clean_finish_size)
    TextView tvCleanFinishSize;
    @Bind(R.id.ll_custom_dialog)
    LinearLayout llCustomDialog;
    @Bind(R.id.fl_adView_nomal_10)
    FrameLayout flAdViewNomal10;
    @Bind(R.id.ll_clean_bootom_finish_new)
    LinearLayout llCleanBootomFinishNew;
    @Bind(R.id.fl_junk_finish)
    LinearLayout flJunkFinish;
    @Bind(R.id.check_view)
    CheckView checkView;
    @Bind(R.id.iv_checkview_start1)
    ImageView ivCheckviewStart1;
    @Bind(R.id.iv_checkview_start2)
    ImageView ivCheckviewStart2;
    @Bind(R.id.iv_checkview_start3)
    ImageView ivCheckviewStart3;
    @Bind(R.id.rl_ot_start)
    RelativeLayout rlOtStart;
    private DecimalFormat sizeFormat;
    private CacheScanner scanManager; //扫描管理
    /**
     * While true, onProgressChanged posts nothing and onProgressUnchanged does not post again.
     */
    private boolean scanStopped = false; //标记是否停止
    /**
     * True from onCreate until the scan finishes, and again from the clean click until
     * showResultPage. While it is true, onBackPressed shows the exit dialog instead of leaving.
     */
    private boolean isBusy;
    /**
     * The total in bytes must pass this value before the water rises again. It triples on each
     * rise: 1 MB, 3 MB, 9 MB and so on.
     */
    private long nextSizeThreshold = 1024 * 1024; // 扫描进度的下一size阈值(1m)
    /**
     * The what values posted by the scan listener and dispatched in handler.
     */
    private final int MSG_UPDATE = 0; //刷新类型
    private final int MSG_FINISH = 1;//刷新完成
    private final int MSG_PROGRESS = 2;//刷新进度
    private TextView sizeTypeView; //大小的类型：B、KB、MB、GB、.....
    private RelativeLayout headerLayout; //头部部分
    private WaveView waveView; //垃圾杯 动画
    private WaveHelper waveHelper; //垃圾杯动画的帮助
    private RelativeLayout contentLayout; //扫描中布局部分
    private CounterView counterView; //数字变化控件
    private LinearLayout itemContainer; //展示清扫item部分
    private ScrollView itemScrollView;
    private List<BaseCleanJunScanItem> scanItems; //扫描分类item集合
    private Button btnClean; //清理扫描的文件
    private Button btnCleanComplete; //完成扫描
    private Button btnScanStop; //停止扫描文件
    private RelativeLayout toolLayout; //返回
    private LinearLayout finishLayout; //扫描完成的布局
    private TextView scanDirView; //显示正在扫描 目录
    private double scanProgress;
    private View contentView;
    /**
     * Sum of the items' getCleanJunkSize, taken when cleaning starts; startCounter counts down
     * from it. It is only ever added to.
     */
    private long cleanedSize;

    /**
     * Created during construction on the main thread, so it handles messages on that thread's
     * looper. The scan listener only posts here, and every view change during scanning happens in
     * handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE:
                    updateScanProgress();
                    break;
                case MSG_FINISH:
                    onScanFinished();
                    break;
                case MSG_PROGRESS:
                    animateWaterToProgress(msg);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The call order matters. findViews fills the private view fields and initScanItems creates
     * scanManager and the items; addScanItemViews needs both. setupScanCallbacks starts the scan
     * only after all of these exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_junknew);
        ButterKnife.bind(this);

        isBusy = true;
        initWindow();
        readDisplayMetrics();
        findViews();
        initScanItems();
        bindClickListeners();
        addScanItemViews();
        setupScanCallbacks();

        // Preloads a native ad for key 3 only when that key is not enabled. showResultPage checks
        // the same key to choose between an ad and a recommended app.
        if (AdManager.getInstance(MainApplication.instance).isAdEnabled(3) == false) {
            PromoAdHelper.preloadNativeAd(MainApplication.instance, 3);
        }
        ConfigPrefs.setAppBoolean("isClick_junk_clean", true);

    }

    /**
     * A translucent status bar lets the layout draw under it. The first child of the content view
     * is therefore set to fit system windows and given the main colour as its background.
     */
    private void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        contentView = ((ViewGroup) window.findViewById(android.R.id.content))
                .getChildAt(0);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
        contentView.setBackgroundColor(getResources().getColor(R.color.color_main));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Runs on the handler for MSG_UPDATE. It shows the path the scanner reports, refreshes each
     * item, and updates the size text from the scanner's running total.
     */
    private void updateScanProgress() {
        String dir = scanManager.getCurrentPath();
        scanDirView.setText(getResources().getString(R.string.scanning_file) + dir);
        updateScanItems();
        // Clears the stop flag, so after this refresh onProgressChanged posts updates again.
        scanStopped = false;
        refreshSizeText(scanManager.getTotalSize());
    }

    /**
     * Runs for MSG_FINISH. When nothing was found it skips cleaning and goes straight to the
     * finish layout with the complete button. Otherwise it shows the clean button and waits for a
     * click.
     */
    private void onScanFinished() {
        isBusy = false;
        btnScanStop.setVisibility(View.GONE);
        scanDirView.setText(R.string.junk_scan_comp);
        updateScanItems();
        for (BaseCleanJunScanItem item : scanItems) {
            item.scanFinish();
        }
        refreshSizeText(scanManager.getTotalSize());

        if (scanManager.getTotalSize() == 0) {
            // The same count, switch and ad-key-0 test appears in startCounter just before the
            // finish layout is shown.
            if(EntryConfig.getCount() > FuncSwitch.get(getApplicationContext()) && !AdManager.getInstance(getApplicationContext()).isAdEnabled(0)) {
                PromoAdHelper.preloadNativeAd(getApplicationContext(), 0);
            }
            showFinishLayout();
            btnClean.setVisibility(View.GONE);
            btnCleanComplete.setVisibility(View.VISIBLE);
        } else {
            btnClean.setVisibility(View.VISIBLE);
            btnClean.setBackgroundResource(R.drawable.button_shape);
        }
    }

    /**
     * Reached either from an empty scan or when the countdown ends after cleaning. It swaps the
     * scanning content for the finish layout and starts the check animation.
     */
    private void showFinishLayout() {
        contentLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
        playCheckAnimation();
    }

    /**
     * checkView and tvCleanFinishSize share one animation that scales them from 20% to full size
     * around their centres. When the CheckView reports its end, isQuickFinish decides whether the
     * stars play before playFinishAnimation.
     */
    private void playCheckAnimation() {
        ScaleAnimation checkAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        checkAnimation.setFillAfter(true);
        checkAnimation.setDuration(AdConfig.animDuration);
        checkView.startAnimation(checkAnimation);
        checkView.setVisibility(View.VISIBLE);
        checkView.check();

        checkView.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                if (AdManager.getInstance(JunkCleanActivity.this.getApplication()).isQuickFinish()) {
                    playFinishAnimation();

                } else {
                    playStarAnimations();
                }
            }
        });
        tvCleanFinishSize.startAnimation(checkAnimation);
    }

    //播放星星闪烁球
    private void playStarAnimations() {
        // Each star waits 200 to 399 ms and then blinks for 1500 to 1799 ms, so a star ends 1700
        // to 2198 ms after starting. Only the third star's end hides the group and moves on, so
        // the other two may still be blinking when the group disappears.
        rlOtStart.setVisibility(View.VISIBLE);
        ivCheckviewStart1.setVisibility(View.VISIBLE);
        ivCheckviewStart2.setVisibility(View.VISIBLE);
        ivCheckviewStart3.setVisibility(View.VISIBLE);
        ObjectAnimator imageAnimation1 = createBlinkAnimator(ivCheckviewStart1);
        ObjectAnimator imageAnimation2 = createBlinkAnimator(ivCheckviewStart2);
        ObjectAnimator imageAnimation3 = createBlinkAnimator(ivCheckviewStart3);
        imageAnimation1.setStartDelay(new Random().nextInt(200) + 200);
        imageAnimation2.setStartDelay(new Random().nextInt(200) + 200);
        imageAnimation3.setStartDelay(new Random().nextInt(200) + 200);
        imageAnimation1.start();
        imageAnimation2.start();
        imageAnimation3.start();
        // Adding the listener after start still catches the end, which comes only after the start
        // delay and the duration have passed.
        imageAnimation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlOtStart.setVisibility(View.GONE);

                //播放隐藉动画
                playFinishAnimation();
            }
        });
    }

    /**
     * Fades in and out twice and ends fully visible, over 1500 to 1799 ms. The caller starts the
     * returned animator.
     */
    private ObjectAnimator createBlinkAnimator(ImageView view) {
        // The values 0, 1, 0, 1 split the duration into three equal thirds: fade in, fade out,
        // fade in.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(view);
        animator.setPropertyName("alpha");  //设置修改对象的属性
        animator.setFloatValues(0.0f, 1.0f, 0.0f, 1.0f);  //设置属性的初值末值
        animator.setDuration(1500 + new Random().nextInt(300));
        return animator;
    }

    /**
     * Moves the check mark 100 dp left and 120 dp up while it scales by R.anim.balloonscale3. The
     * first size text shrinks to nothing and the second grows from 20% to 90%. All three use
     * AdConfig.animDuration and start together, and the end of the second text's animation opens
     * the result page.
     */
    private void playFinishAnimation() {
        int translationX = DensityUtil.dpToPx(MainApplication.instance, 100);
        int translationY = DensityUtil.dpToPx(MainApplication.instance, 120);
        TranslateAnimation alAnimation = new TranslateAnimation(0, -translationX, 0, -translationY); //平移动画

        alAnimation.setFillAfter(true);
        alAnimation.setDuration(AdConfig.animDuration);
        alAnimation.setInterpolator(new LinearInterpolator());

        Animation animation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale3);//缩放动画
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(AdConfig.animDuration);

        // Passing false keeps each child's own linear interpolator instead of a shared one.
        // fillAfter on the set holds the check mark in its moved, scaled state.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(animation);
        set.addAnimation(alAnimation);

        checkView.startAnimation(set);

        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setFillAfter(true);
        scale.setDuration(AdConfig.animDuration);
        tvCleanFinishSize.startAnimation(scale);

        tvCleanFinishSize2.setVisibility(View.VISIBLE);
        ScaleAnimation smallToLargeAnimation = new ScaleAnimation(0.2f, 0.9f, 0.2f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        smallToLargeAnimation.setFillAfter(true);
        smallToLargeAnimation.setDuration(AdConfig.animDuration);
        tvCleanFinishSize2.startAnimation(smallToLargeAnimation);
        smallToLargeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showResultPage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Clears isBusy so that back now returns to the main screen. It then slides the bottom result
     * panel up from 620 dp to 170 dp below its laid-out position. Once the panel stops, the ad
     * container is filled and a full-screen ad is requested.
     */
    private void showResultPage() {
        isBusy = false;
        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("清理界面", "扫描结束弹出结果页面");
        llCleanBootomFinishNew.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, DensityUtil.dpToPx(MainApplication.instance, 620), DensityUtil.dpToPx(MainApplication.instance, 170));//平移动画
        animation.setDuration(AdConfig.animDuration);
        animation.setInterpolator(new LinearInterpolator());
        llCleanBootomFinishNew.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //获取广告配置表中，是否配置  是否显示广告
                if (AdManager.getInstance(JunkCleanActivity.this.getApplicationContext()).isAdEnabled(3)) {
                    PromoAdHelper.showAdForSource(flAdViewNomal10, "JUNK_CLEAN");
                } else {
                    PromoAdHelper.showRecommendApp(JunkCleanActivity.this, flAdViewNomal10);
                }
                PromoAdHelper.showFullAd("JUNK_CLEAN", 0);//加载全屏广告
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //清理缓存文件
    private void startCleaning() {
        // Disabling the button first stops a second click from adding the item sizes to
        // cleanedSize again or starting another delete thread.
        btnClean.setEnabled(false);
        btnClean.setBackgroundResource(R.mipmap.release_complete_bg);
        // Any opened expandable section is hidden and its detail icon reset before the rows slide
        // out.
        for (BaseCleanJunScanItem item : scanItems) {
            if (item.exlyt.isOpened()) {
                item.exlyt.hide();
                item.ivCleanJunkDetailIcon.setImageResource(R.mipmap.junk_details_open);
            }
        }
        // Sizes are summed on the UI thread before the delete thread starts, so the countdown uses
        // them as they stand before any file is deleted.
        for (BaseCleanJunScanItem item : scanItems) {
            cleanedSize += item.getCleanJunkSize();
        }
        // Deletion runs off the UI thread while the animations play, and nothing waits for it, so
        // the finish screen can appear before deletion is done. currentThreadTimeMillis measures
        // this thread's CPU time, so the logged figure is not elapsed time.
        new Thread() {
            @Override
            public void run() {
                super.run();
                long t = SystemClock.currentThreadTimeMillis();
                Log.w("MyFotoLog", "开始删除文件");
                for (BaseCleanJunScanItem item : scanItems) {
                    item.cleanJunk();
                }
                Log.w("MyFotoLog", "删除文件耗时" + (SystemClock.currentThreadTimeMillis() - t));
            }
        }.start();
        startEndAnimations();
    }


    /**
     * The three animations start together and run independently. Only the counter's end leads on
     * to the finish layout.
     */
    private void startEndAnimations() {
        //开始计数往下降的动画
        startCounter();
        //播放杯子里的水往下流的动画
        animateWaterDown();
        //扫描的item逐个左移出去的动画
        slideOutItems();
    }

    private void slideOutItems() {
        View child;
        // Walking from the last child to the first with a delay of (count - position) * 250 ms
        // makes the bottom row leave first. With four rows, position 3 starts at 250 ms and
        // position 0 at 1000 ms, each sliding for 500 ms.
        for (int i = itemContainer.getChildCount() - 1; i >= 0; i--) {
            child = itemContainer.getChildAt(i);
            slideOutItem(child, i);
        }
    }

    /**
     * Slides the row left by its own width, so it ends just past its left edge.
     */
    private void slideOutItem(View item, final int position) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                item, "translationX", 0, -item.getWidth());
        animator.setDuration(500);
        animator.setStartDelay((itemContainer.getChildCount()
                - position) * 250);
        animator.start();
    }


    //播放杯中的水 下流的动画
    private void animateWaterDown() {
        float endWaterLevelRatio = waveHelper.getEndWaterLevelRatio(); //获取最后水的位置（比率）
        waveHelper.setStartWaterLevelRatio(endWaterLevelRatio); //设置开始水的位置（比率）
        waveHelper.setEndWaterLevelRatio(0); //重置结束水位
        waveHelper.setDuration(1250); // 设置循环播放时间
        // The drain starts from the last target level set during scanning, so it begins where the
        // water stands. When it ends, the wave is switched off.
        waveHelper.setWaveAnimaListener(new WaveHelper.WaveAnimaListener() {

            @Override
            public void startAnima() {
            }

            @Override
            public void endAnima() {
                waveView.setShowWave(false);
            }
        });
        waveHelper.startAnimation();
    }


    /**
     * Shows the size of the selected rows and counts it down to 0. When it is done, the header
     * fades to the clean colour and the finish layout appears.
     */
    private void startCounter() {
        long totalSize = cleanedSize;
        refreshSizeText(totalSize);
        counterView.setAutoStart(false);
        counterView.setOnTextFinishChange(new CounterView.OnTextFinishChange() {
            @Override
            public void finishChange() {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.junk_clean_bg));
                setTransitionBackground(headerLayout, colorDrawable);

                if (EntryConfig.getCount() > FuncSwitch.get(getApplicationContext()) && !AdManager.getInstance(getApplicationContext()).isAdEnabled(0)) {
                    PromoAdHelper.preloadNativeAd(getApplicationContext(), 0);
                }

                showFinishLayout();
            }
        });
        // The counter runs on the value from FileUtils.toScaledSize, not on bytes. Its step is
        // start / 27 rounded to two decimals, taken every 50 ms, so the countdown takes about 27
        // steps, or roughly 1.35 s. For example, 12.5 gives 0.46296, stored as -0.46. A start
        // below 0.135 rounds to a step of 0.
        float startValue = FileUtils.toScaledSize(totalSize);
        counterView.setStartValue(startValue);
        counterView.setEndValue(0);
        BigDecimal bigDecimal = new BigDecimal((startValue / 27f));
        float increment = -bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).
                floatValue();
        counterView.setIncrement(increment);
        counterView.setTimeInterval(50);
        counterView.start();
    }

    @SuppressWarnings("deprecation")
    private void setTransitionBackground(View view, Drawable newDrawable) {
        // Crossfades from the current background to newDrawable over 500 ms. If the view has no
        // background, nothing is set and the new drawable is not applied.
        Drawable oldDrawable = view.getBackground();
        if (oldDrawable != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[]{oldDrawable, newDrawable});
            view.setBackgroundDrawable(transitionDrawable);
            transitionDrawable.startTransition(500);
        }
    }

    //播放扫描的过度动画， 水位变高的动画
    private void animateWaterToProgress(Message msg) {
        // Starts from the previous target level so that successive rises chain. arg1 is a
        // percentage from the scan listener: 30 becomes a ratio of 0.30. The listener never sends
        // more than 70, so scanning never fills the cup past 70%.
        float initRatio = waveHelper.getEndWaterLevelRatio();
        waveHelper.setStartWaterLevelRatio(initRatio);
        // Animate wave to new progress
        float endRatio = 0.01f * (msg.arg1);
        waveHelper.setEndWaterLevelRatio(endRatio);
        waveHelper.setDuration(1000);
        waveHelper.startAnimation();
    }

    private void updateScanItems() {
        for (int i = 0; i < scanItems.size(); i++) {
            scanItems.get(i).update();
        }
    }

    // 刷新大小字样
    private void refreshSizeText(long size) {
        // Splits the formatted size into its ASCII letters, which form the unit, and everything
        // else, which forms the number. If formatSize returned "12.5MB", the unit view would show
        // "MB" and the counter "12.5". Spaces and other non-letters stay in the number, and both
        // finish texts are built from the same two pieces.
        String sizeText = FileUtils.formatSize(size);
        char[] sizeUnitArr = sizeText.toCharArray();
        StringBuilder sb = new StringBuilder();
        String sizeUnit = "";
        for (char c : sizeUnitArr) {
            // 97 to 122 and 65 to 90 are the ASCII codes of a-z and A-Z, matching the pattern in
            // replaceAll below.
            boolean isLetter = c >= 97 && c <= 122
                    || c >= 65 && c <= 90;
            if (isLetter) {
                sb.append(c);
            }
        }
        if (sb != null) {
            sizeUnit = sb.toString();
        }

        sizeTypeView.setText(sizeUnit); //将B,KB,MB等字样 放入控件    显示文件大小的字样
        String sizeNumber = sizeText
                .replaceAll("[a-zA-Z]", "");
        counterView.setText(sizeNumber);//设置size的动画数字
        tvCleanFinishSize.setText(getString(R.string.cleaned) + " " + sizeNumber + " " + sizeUnit + " " + getString(R.string.files));
        tvCleanFinishSize2.setText(getString(R.string.cleaned) + " " + sizeNumber + " " + sizeUnit + " " + getString(R.string.files));
    }

    /**
     * 启动扫描、和 防止消息队列，扫描逻辑的设置
     */
    private void setupScanCallbacks() {
        itemScrollView.setVisibility(View.VISIBLE); //将列表设为可见
        scanManager.startScan(); //开启扫描
        // waveHelper must exist before the listener is set, because onProgressChanged reads it.
        waveHelper = new WaveHelper(waveView); //给杯实例化
        // The callbacks only post messages. onScanComplete first removes every queued message, so
        // an update or progress step posted before it cannot run after the finish.
        scanManager.setListener(new CacheScanner.CacheScanListener() { //监听文件扫描动画的实现
            @Override
            public void onProgressChanged() {
                if (!scanStopped) {
                    //更改杯子中水的高度,根据比例同步到wave view的水高
                    if (waveHelper.mIsAnimaFinish) {
                        waveHelper.setAnimaStstus(false);
                        long size = scanManager.getTotalSize(); //获取到所有的条目的大小
                        Message msg = Message.obtain(handler, MSG_PROGRESS); //将当前的刷新类型 储存在临时变量中
                        // Example: the threshold starts at 1 MB. A total of 1.5 MB gives
                        // computeScaleLevel(1) = 1, so arg1 is 10 and the threshold becomes 3 MB.
                        // Past 3 MB the level is still 1, past 9 MB it is 2 (20), and past 27 MB
                        // it is 3. The cap of 7 is reached at 2187 MB. The threshold moves one
                        // step per callback however far the size has jumped.
                        if (size > nextSizeThreshold) {
                            int scaleLevel = computeScaleLevel(nextSizeThreshold / 1024 / 1024); //用现有的size算出当前的等级
                            msg.arg1 = Math.min(scaleLevel, 7) * 10;
                            nextSizeThreshold *= 3;
                            msg.sendToTarget(); //发送刷新进度 信息
                        } else {
                            waveHelper.setAnimaStstus(true);

                        }
                    }
                    //刷新文本信息
                    Message.obtain(handler, MSG_UPDATE).sendToTarget(); //发送 刷新进度与信息
                }
            }

            @Override
            public void onProgressUnchanged() {
                if (!scanStopped) {
                    scanStopped = true;
                    //扫描被停止
                    Message.obtain(handler, MSG_UPDATE).sendToTarget(); //刷新进度与信息
                }
            }

            @Override
            public void onScanComplete() {
                handler.removeCallbacksAndMessages(null);
                Message.obtain(handler, MSG_FINISH).sendToTarget();
            }
        });
    }


    /**
     * Counts how often size can be divided by 3 while the quotient stays above 1, then adds one: 1
     * and 3 give 1, 9 gives 2, 27 gives 3, 81 gives 4. Integer division means 8 also gives 2 (8/3
     * = 2, then 2/3 = 0). Zero gives 1.
     */
    private int computeScaleLevel(long size) {
        int scaleLevel = 0;
        while (size / 3 > 1) {
            scaleLevel++;
            size /= 3;
        }
        scaleLevel += 1;
        return scaleLevel;
    }

    /**
     * 将扫描分类的item view添加到容器中
     */
    private void addScanItemViews() {
        // Rows are added in scanItems order, which is the index order slideOutItems later animates
        // by.
        for (int i = 0; i < scanItems.size(); i++) {
            itemContainer.addView(scanItems.get(i).mRootView);
        }
    }

    /**
     * 绑定事件监听器
     */
    private void bindClickListeners() {
        // rlTool is the ButterKnife-bound field; the three buttons come from findViews.
        btnClean.setOnClickListener(this);
        btnCleanComplete.setOnClickListener(this);
        btnScanStop.setOnClickListener(this);
        rlTool.setOnClickListener(this);
    }


    /**
     * 数据的初始化
     */
    private void initScanItems() {
        // All four items are built around the same scanner. Their order in the list becomes the
        // row order in the container.
        scanManager = new CacheScanner(this); //垃圾清理的信息管理类
        scanItems = new ArrayList<BaseCleanJunScanItem>();
        scanItems.add(new CacheScanItem(getBaseContext(), scanManager)); //缓存item
        scanItems.add(new ThumbnailScanItem(getBaseContext(), scanManager)); //缩略图
        scanItems.add(new ResidualScanItem(getBaseContext(), scanManager)); //无效文件
        scanItems.add(new FileScanItem(getBaseContext(), scanManager));
        sizeFormat = new DecimalFormat();
        sizeFormat.applyPattern("0.00"); //设置小数点的保留位数
    }

    /**
     * 绑定布局的控件
     */
    private void findViews() {
        // These lookups return the same views as the @Bind fields with the same IDs. finishLayout
        // starts hidden until either the scan or cleaning ends.
        headerLayout = (RelativeLayout) findViewById(R.id.rlyt_clean_junk_header);
        waveView = (WaveView) findViewById(R.id.wv);
        counterView = (CounterView) findViewById(R.id.tv_clean_size);
        sizeTypeView = (TextView) findViewById(R.id.tv_clean_size_type);
        scanDirView = (TextView) findViewById(R.id.tv_scan_dir);
        itemScrollView = (ScrollView) findViewById(R.id.sv_clean_item);
        itemContainer = (LinearLayout) findViewById(R.id.llyt_clean_item);
        btnClean = (Button) findViewById(R.id.btn_junk_clean); //清理垃圾
        btnCleanComplete = (Button) findViewById(R.id.btn_junk_clean_comp); //完成
        btnScanStop = (Button) findViewById(R.id.btn_junk_scan_stop); //停止扫描
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        finishLayout = (LinearLayout) findViewById(R.id.fl_junk_finish);
        toolLayout = (RelativeLayout) findViewById(R.id.rl_tool); //返回键
        finishLayout.setVisibility(View.GONE);
    }

    /**
     * 读取屏幕参数
     */
    private void readDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }


    /**
     * Only asks the scanner to stop. The stop button stays visible until onScanFinished hides it.
     */
    private void stopScan() {
        scanManager.stopScan();//停止扫描
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the complete button both go through onBackPressed, so they follow
        // isBusy the same way the system back key does.
        switch (v.getId()) {
            case R.id.rl_tool:
                onBackPressed();
                AnalyticsTracker.getInstance(this).trackEvent("垃圾文件清理界面", "返回");
                break;
            case R.id.btn_junk_clean:
                // isBusy is set before cleaning, so back during the countdown and animations shows
                // the exit dialog.
                isBusy = true;
                startCleaning(); //进行清理
                AnalyticsTracker.getInstance(this).trackEvent("垃圾文件清理界面", "清理");
                break;
            case R.id.btn_junk_clean_comp:
                onBackPressed();
                AnalyticsTracker.getInstance(this).trackEvent("垃圾文件清理界面", "返回");
                break;
            case R.id.btn_junk_scan_stop: //停止扫描
                stopScan();
                AnalyticsTracker.getInstance(this).trackEvent("垃圾文件清理界面", "停止扫描");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scanner here keeps a scan still in progress from outliving the activity.
        // overridePendingTransition sets the exit animation.
        scanManager.stopScan();
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        if (isBusy) {
            ExitDialog.showExitDialog(this, R.string.exit);
        } else {
            MainActivity.restartWithFlag(this, true);
        }
    }
}
