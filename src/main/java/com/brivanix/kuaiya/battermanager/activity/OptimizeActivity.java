/*
 * Runs a boost screen: running processes are loaded and shown in a grid whose rows are animated
 * away, their packages' background processes are killed, and a chain of animations ends in a
 * result panel holding an ad or a recommended app. onCreate calls startScan, whose worker thread
 * loads and sorts processes unless an optimization finished within five minutes. showProcessList
 * and handler messages 1000 and 1001 then carry the work on the UI thread. From the kill step on,
 * each animation's end listener starts the next step. processes is shared between the worker and
 * UI threads, and isInitialState decides what back does.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.view.HomeArcView;
import com.brivanix.kuaiya.battermanager.view.MyYAnimation;
import com.brivanix.kuaiya.battermanager.view.NumberAnimation;
import com.brivanix.kuaiya.battermanager.view.XCRoundImageView;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.tools.doc.battery.R;
import com.tundem.widget.gridview.AnimatedGridView;

import app.battery.util.AdConfig;
import app.battery.util.AdManager;
import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.battery.util.ExitDialog;
import app.battery.util.ProcessIconAdapter;
import app.battery.util.ProcessInfoLoader;
import app.battery.util.PromoAdHelper;
import battery.util.RtlHelper;
import app.battery.util.WindowHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;

public class OptimizeActivity extends BaseActivity {

    @Bind(R.id.check_view)
    CheckView checkView;
    @Bind(R.id.ll_optimize)
    LinearLayout llOptimize;//显示小球和圆放大那一块区域

    @Bind(R.id.iv_ao_cir_bg)
    XCRoundImageView ivAoCirBg;

    @Bind(R.id.rl_optimize_top)
    RelativeLayout rlOptimizeTop;
    @Bind(R.id.tv_ao_time_h3)
    TextView tvAoTimeH3;
    @Bind(R.id.tv_ao_time_m3)
    TextView tvAoTimeM3;
    @Bind(R.id.ll_ao_time_3)
    LinearLayout llAoTime3;
    @Bind(R.id.tv_ao_time_h1)
    TextView tvAoTimeH1;
    @Bind(R.id.tv_ao_time_m1)
    TextView tvAoTimeM1;
    @Bind(R.id.ll_ao_time)
    LinearLayout llAoTime;
    @Bind(R.id.tv_ao_state)
    TextView tvAoState;
    @Bind(R.id.tv_ao_clean_state)
    TextView tvAoCleanState;
    @Bind(R.id.tv_ao_time_h2)
    TextView tvAoTimeH2;
    @Bind(R.id.tv_ao_time_m2)
    TextView tvAoTimeM2;
    @Bind(R.id.ll_ao_time_2)
    LinearLayout llAoTime2;
    @Bind(R.id.fl_optimize1)
    FrameLayout flOptimize1;
    @Bind(R.id.ll_custom_dialog_optimize)
    LinearLayout llCustomDialogOptimize;
    @Bind(R.id.rl_optimize_main)
    RelativeLayout rlOptimizeMain;
    @Bind(R.id.iv_checkview_start1)
    ImageView ivCheckviewStart1;//添加动画用得到
    @Bind(R.id.iv_checkview_start2)
    ImageView ivCheckviewStart2;//添加动画用得到
    @Bind(R.id.iv_checkview_start3)
    ImageView ivCheckviewStart3;//添加动画用得到
    @Bind(R.id.rl_ot_start)
    RelativeLayout rlOtStart;//添加动画用得到
    @Bind(R.id.my_gridview)
    AnimatedGridView myGridview;
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * Copied from the isOptimizeq extra in onNewIntent, and false when the extra is absent.
     * onBackPressed uses it once: it goes to SplashActivity and clears the flag, so a later back
     * goes to MainActivity.
     */
    private boolean optimizeFromIntent;
    private static boolean isLollipop = false;

    static {
        // Evaluated once when the class loads; loadProcesses uses it to pick the loader for
        // Lollipop up to, but not including, N.
        isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Filled by killProcesses with each process whose package was passed to
     * killBackgroundProcesses, in list order.
     */
    private ArrayList<ProcessInfo> killedProcesses;
    private HomeArcView homeArcView;
    private BatteryInfo batteryInfo;
    /**
     * Set on the scan thread by loadProcesses and read on the UI thread by showProcessList and
     * killProcesses. It is null until the first load, and sorted largest memory first.
     */
    List<ProcessInfo> processes;
    private int processCount = 0;
    /**
     * True from onCreate until the balloon animation ends; while it is true, back opens the exit
     * dialog instead of leaving.
     */
    private boolean isInitialState;
    /**
     * Hours and minutes shown in all three time rows, and the count-up targets in message 1000.
     */
    private int h, m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        ButterKnife.bind(this);

        isInitialState = true;

        // Native ad slot 3 is preloaded only when AdManager reports it disabled. showResultDialog
        // later checks the same slot to choose between an ad and a recommended app.
        if (!AdManager.getInstance(MainApplication.instance).isAdEnabled(3)) {
            PromoAdHelper.preloadNativeAd(MainApplication.instance, 3);
        }

        ConfigPrefs.setAppBoolean("isClick_boost", true);
        WindowHelper.setStatusBarColor(this, getResources().getColor(R.color.color_00bfa7));
        // Android calls onNewIntent only for intents delivered to an existing instance, so the
        // launch intent is passed in by hand to read its isOptimizeq extra.
        onNewIntent(getIntent());
        initTimeViews();
        initToolbar();


        // homeArcView is created here and used later by message 1001, so it has to exist before
        // that message is handled.
        showScanningView();
        startScan();
        disableGridTouch();
    }

    private void disableGridTouch() {
        myGridview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes down and move events, so the grid cannot be scrolled or
                // pressed while its rows are removed; other actions reach the grid as usual.
                return event.getAction()==MotionEvent.ACTION_MOVE||event.getAction()==MotionEvent.ACTION_DOWN;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        optimizeFromIntent = intent.getBooleanExtra("isOptimizeq", false);
    }

    //清理界面时间显示
    private void initTimeViews() {

        // Any exception is printed and swallowed; h and m then keep whatever was assigned before
        // the failure, starting from 0.
        try {
            // Hidden here and shown by message 1000 when the count-up starts.
            llAoTime.setVisibility(View.GONE);
            Intent intent = getIntent();
            h = intent.getIntExtra("h", 0);
            // A 0 extra counts as missing, so the stored notifity_h value is used instead; minutes
            // work the same way below.
            if (h == 0) {
                h = ConfigPrefs.getAppInt("notifity_h", 0);
            }
            // The int is joined to an empty string because setText with an int argument would
            // treat it as a resource ID.
            tvAoTimeH1.setText("" + h);

            tvAoTimeH2.setText("" + h);
            tvAoTimeH3.setText("" + h);
            m = intent.getIntExtra("m", 0);
            if (m == 0) {
                m = ConfigPrefs.getAppInt("notifity_m", 0);
            }
            tvAoTimeM1.setText("" + m);
            tvAoTimeM2.setText("" + m);
            tvAoTimeM3.setText("" + m);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

     /*********************************大球动画 开始***************************************/

    private void showScanningView() {
        tvAoState.setText(getText(R.string.scanning));
        // Removing earlier children keeps a single arc in llOptimize; showCheckView clears it
        // again later.
        llOptimize.removeAllViews();
        homeArcView = new HomeArcView(OptimizeActivity.this, Integer.MAX_VALUE);
        homeArcView.setGoneSamllCir(true);
        llOptimize.addView(homeArcView);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    //清理界面的工具栏
    private void initToolbar() {
        mToolBar.setTitle(R.string.optimizea);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onBackPressed() {
        // There are three outcomes. Before results appear, back shows an exit dialog. After
        // results, a launch with isOptimizeq goes to the splash screen once. Otherwise
        // MainActivity restarts.
        if (isInitialState) {
            ExitDialog.showExitDialog(this, R.string.exit);

        } else if (optimizeFromIntent) {
            optimizeFromIntent = false;
            SplashActivity.launch(this);
        } else {
            MainActivity.restart(OptimizeActivity.this);
        }
    }

    //用于加载数据的总线程!
    private void startScan() {
            new Thread() {
                @Override
                public void run() {
                    // The stamp defaults to 0, so on a first run the elapsed time is the whole
                    // current epoch time, far above 300000 ms, and a scan always happens.
                    long forceScanStamp = ConfigPrefs.getLong(MainApplication.instance , "op_scanTime" , 0L);
                    //距上次扫描超过5分钟才重新扫描,否则直接显示清理结果
                    boolean forceScan = System.currentTimeMillis() -  forceScanStamp > 300000L;
                    if (forceScan) {
                        // Loading happens only when no list is held or the held list is empty;
                        // any other list is shown again as it is.
                        if(processes == null || processes.size() == 0) {
                            loadProcesses();
                        }
                        showProcessList();
                    } else {
                        // Within five minutes of the last finished optimization, the grid is
                        // skipped and the kill step runs directly. In a new activity processes is
                        // still null at this point, so killProcesses kills nothing.
                        handler.sendEmptyMessage(1001);
                    }
                }

            }.start();

        batteryInfo = new BatteryInfo(this);
        batteryInfo.setMinPercentOfTotal(0.1);
    }

    //加载进程列表并按内存从大到小排序
    private void loadProcesses() {

        // The default locale is saved, switched to US for the loaders, and restored after sorting.
        // The switch is process-wide, so other threads see US in the meantime.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // API N and above use the running-service loader, Lollipop through M use the Android app
        // process loader, and older releases use the running app process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            processes = ProcessInfoLoader.getRunningServiceProcesses();
        } else if (isLollipop) {
            processes = ProcessInfoLoader.getAndroidAppProcesses(this);
        } else {
            processes = ProcessInfoLoader.getRunningAppProcesses(this);
        }

        // Sorts by memory, largest first: compareMemory returns -1 when the first size is bigger,
        // so sizes 300 and 120 put 300 first. Equal sizes return 0, and Collections.sort keeps
        // their order.
        Collections.sort(processes, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareMemory((ProcessInfo) o1, (ProcessInfo) o2);
            }

            public int compareMemory(ProcessInfo obj1, ProcessInfo obj2) {
                int flag;
                if (obj1.getMemSize() - obj2.getMemSize() > 0) {
                    flag = -1;
                } else if (obj1.getMemSize() - obj2.getMemSize() < 0) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                return flag;
            }
        });
        Locale.setDefault(locale);
    }

    private void showProcessList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProcessIconAdapter adapter = new ProcessIconAdapter();
                if (processes != null && processes.size() > 0) {
                    // The adapter gets its own copy of the list; killProcesses later walks
                    // processes, not the adapter's copy.
                    adapter.setProcesses(new ArrayList<>(processes));
                    processCount = processes.size();
                    myGridview.setAdapter(adapter);
                    handler.sendEmptyMessageDelayed(1000, AdConfig.animDuration + 50);
                } else {
                    // An empty or null list calls startScan again, which starts a new thread that
                    // reloads. The stored stamp is unchanged, so the five-minute test passes as
                    // before.
                    startScan();
                }
            }
        });
    }

    /**
     * Always removes row 0, the current top row, over animDuration; repeated calls work through
     * the grid from the top.
     */
    private void animateDeleteRow() {
        TreeSet<Integer> toBeDeleted = new TreeSet<>();
        toBeDeleted.add(0);
        myGridview.animateDeleteRow(toBeDeleted, AdConfig.animDuration);
    }


    /**
     * Lets message 1000 start the hour and minute count-up only on its first run, although the
     * message repeats for each deleted row.
     */
    boolean timeAnimStarted = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 1000 and 1001 messages so that none of them runs against the views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so its messages are handled on the UI thread. Message 1000 deletes grid rows and reschedules
     * itself; 1001 kills processes and starts the end animations.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    if (!timeAnimStarted) {
                        timeAnimStarted = true;
                        tvAoState.setText(getText(R.string.left));
                        new NumberAnimation(tvAoTimeH1).setNum(0, h);
                        new NumberAnimation(tvAoTimeM1).setNum(0, m);
                    }
                    myGridview.setVisibility(View.VISIBLE);
                    llAoTime.setVisibility(View.VISIBLE);
                    tvAoState.setVisibility(View.VISIBLE);
                    // With five or fewer items, one last row is deleted and 1001 follows after
                    // animDuration minus 50 ms. With more items, scheduleNextStep deletes a row
                    // and loops. For example, 12 items go through scheduleNextStep, while 5 go
                    // straight to the kill step.
                    if (myGridview.getCount() <= 5) {
                        animateDeleteRow();
                        handler.sendEmptyMessageDelayed(1001, AdConfig.animDuration - 50);
                    } else {
                        scheduleNextStep();
                    }
                    break;
                case 1001:
                    killProcesses();
                    myGridview.setVisibility(View.GONE);
                    llAoTime.setVisibility(View.GONE);
                    tvAoState.setVisibility(View.GONE);
                    tvAoCleanState.setText(R.string.cleanover);
                    homeArcView.setValue(102);
                    homeArcView.setGoneSamllCir(false);
                    // The circle animation's end listener leads on to showCheckView.
                    playCircleAnimation();

                    break;
            }
        }
    };


    /**
     * Deletes row 0, then sends 1000 again after animDuration plus 100 ms while at least five
     * items are counted. Below five it deletes one more row and sends nothing.
     */
    private void scheduleNextStep() {
        animateDeleteRow();
        if (myGridview.getCount() >= 5) {
            handler.sendEmptyMessageDelayed(1000, AdConfig.animDuration + 100);
        } else
            animateDeleteRow();
    }


    /**
     * Each package in processes is passed to killBackgroundProcesses and recorded in a fresh
     * killedProcesses list; a null list leaves killedProcesses empty.
     */
    private void killProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        killedProcesses = new ArrayList<>();
        if (processes != null) {
            for (ProcessInfo processInfo : processes) {
                am.killBackgroundProcesses(processInfo.getPackName());
                killedProcesses.add(processInfo);
            }
        }
    }

    /***********************加速后大球加快播放动画************************************/

    private void playCircleAnimation() {
        MyYAnimation myAnimation = new MyYAnimation();
        ivAoCirBg.startAnimation(myAnimation);
        myAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showCheckView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /*******************小球转勾************************************/
    private void showCheckView() {
        ivAoCirBg.setVisibility(View.GONE);
        llOptimize.removeAllViews();
        checkView.setVisibility(View.VISIBLE);
        checkView.check();
        checkView.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                // When an ad is already loaded, the stars are skipped and results show at once;
                // otherwise the stars play first.
                if(AdManager.getInstance(getApplication()).isLoaded()) {
                   showResult();
                } else {
                    playStarAnimations();
                }
            }
        });
        tvAoState.setText(R.string.batterylife);
        llAoTime2.setVisibility(View.VISIBLE);
    }

    /***********************星星动画********************************************/
    private void playStarAnimations() {
        rlOtStart.setVisibility(View.VISIBLE);
        ivCheckviewStart1.setVisibility(View.VISIBLE);
        ivCheckviewStart2.setVisibility(View.VISIBLE);
        ivCheckviewStart3.setVisibility(View.VISIBLE);
        final ObjectAnimator animators1 = createAlphaAnimator(ivCheckviewStart1);
        final ObjectAnimator animator2 = createAlphaAnimator(ivCheckviewStart2);
        final ObjectAnimator animator3 = createAlphaAnimator(ivCheckviewStart3);
        // Each star waits a random 200 to 399 ms, then fades 0, 1, 0, 1 over 1500 to 1799 ms and
        // ends fully opaque.
        animators1.setStartDelay((new Random().nextInt(200)) + 200);
        animator2.setStartDelay((new Random().nextInt(200)) + 200);
        animator3.setStartDelay((new Random().nextInt(200)) + 200);
        animators1.start();
        animator2.start();
        animator3.start();
        // Only the third star has a listener, so results follow its end even if another star is
        // still running. With a 250 ms delay and a 1600 ms duration, that is 1850 ms after start.
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlOtStart.setVisibility(View.GONE);
                showResult();
            }
        });

    }

    private ObjectAnimator createAlphaAnimator(ImageView targetView) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(targetView);
        animator.setPropertyName("alpha");
        animator.setFloatValues(0f, 1f, 0f, 1f);
        animator.setDuration((new Random().nextInt(300)) + 1500);
        return animator;
    }

    /**
     * Both animations start together; only the balloon's end listener carries the chain on.
     */
    private void showResult() {

        playCleanAnimations();
        playBalloonAnimation();
    }

    private void showResultDialog() {
        PromoAdHelper.showFullAd("\u4f18\u5316", 0);
        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("\u4f18\u5316\u754c\u9762", "\u626b\u63cf\u7ed3\u675f\u5f39\u51fa\u7ed3\u679c\u9875\u9762");
        llCustomDialogOptimize.setVisibility(View.VISIBLE);

        // Slides the panel up from 620 dp to 170 dp below its laid-out position over animDuration,
        // with no sideways move.
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,DensityUtil.dpToPx(MainApplication.instance,620),DensityUtil.dpToPx(MainApplication.instance,170));
        translateAnimation.setDuration(AdConfig.animDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        llCustomDialogOptimize.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, ad slot 3 decides what fills flOptimize1: an ad when the slot
                // is enabled, otherwise a recommended app.
                if (AdManager.getInstance(getApplicationContext()).isAdEnabled(3)) {
                    PromoAdHelper.showAdForSource(flOptimize1, "\u4f18\u5316");
                } else {
                    PromoAdHelper.showRecommendApp(OptimizeActivity.this, flOptimize1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    //小球放大动画
    private void playBalloonAnimation() {
        // The third time row replaces the second one, which showCheckView made visible.
        llAoTime3.setVisibility(View.VISIBLE);
        llAoTime2.setVisibility(View.GONE);
        Animation anim;
        if(RtlHelper.isRtl()){
             anim = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale992);
        }else{
             anim = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale991);
        }
        anim.setFillAfter(true);
        llAoTime3.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // op_scanTime is the stamp that startScan compares, so a return within five
                // minutes skips the scan; both keys store the same moment.
                ConfigPrefs.setLong(OptimizeActivity.this ,"op_scanTime" , System.currentTimeMillis());
                ConfigPrefs.setLong(OptimizeActivity.this ,"optimize_click_time" , System.currentTimeMillis());
                llCustomDialogOptimize.setVisibility(View.VISIBLE);
                // From here on, back no longer shows the exit dialog.
                isInitialState = false;

                showResultDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    //清理文字扇形进度
    private void playCleanAnimations() {
        // 100 dp is the sideways distance. In RTL it is negated, so the -disstance1 below moves
        // right instead of left.
        int disstance1 = DensityUtil.dpToPx(MainApplication.instance,100);
        if(RtlHelper.isRtl()){
            disstance1 =DensityUtil.dpToPx(MainApplication.instance,-100);
        }
        int disstance2 = DensityUtil.dpToPx(MainApplication.instance,120);
        int height = DensityUtil.dpToPx(MainApplication.instance,140);

        tvAoCleanState.setVisibility(View.GONE);

        // The ball area moves sideways by disstance1 and up by 120 dp. The check view makes
        // the same sideways move but goes up 140 dp.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -disstance1, 0, -disstance2);
        // fillAfter keeps the view at its moved position after the animation ends, instead of
        // snapping back.
        translateAnimation1.setFillAfter(true);
        translateAnimation1.setDuration(AdConfig.animDuration);
        translateAnimation1.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -disstance1, 0, -height);
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        translateAnimation2.setDuration(AdConfig.animDuration);
        //大小球区域
        Animation scale = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale3);
        scale.setFillAfter(true);

        // The check view gets two scale resources plus translateAnimation2, while llOptimize gets
        // the second balloonscale3 copy plus translateAnimation1. balloonscale3 is loaded twice so
        // that each set holds its own instance.
        Animation scale1 = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale7_7);
        scale1.setFillAfter(true);

        Animation scale3 = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale3);
        scale3.setFillAfter(true);

        AnimationSet scaleFull = new AnimationSet(false);
        scaleFull.setFillAfter(true);
        scaleFull.addAnimation(scale);
        scaleFull.addAnimation(scale1);
        scaleFull.addAnimation(translateAnimation2);
        scaleFull.setInterpolator(new LinearInterpolator());
        checkView.startAnimation(scaleFull);

        AnimationSet scaleFull3 = new AnimationSet(false);
        scaleFull3.setFillAfter(true);
        scaleFull3.addAnimation(scale3);
        scaleFull3.addAnimation(translateAnimation1);
        scaleFull3.setInterpolator(new LinearInterpolator());
        llOptimize.startAnimation(scaleFull3);//小球
    }

}
