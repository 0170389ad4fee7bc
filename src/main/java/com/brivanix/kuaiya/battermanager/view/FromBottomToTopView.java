/*
 * Floats a control panel in its own window that slides up from the bottom of the screen. It offers
 * toggles for wifi, mobile data, auto-rotation, flashlight, brightness and night shift, plus
 * launchers for camera, calculator, clock, calendar and a weather tool. The constructor inflates
 * and binds the layout, copies current system state onto the toggle icons and wires the listeners.
 * addToWindow must run before any slide, because both animations move the window by rewriting the
 * y of its WindowManager.LayoutParams. Upward drags on ivPanelTop open the panel, downward drags
 * on llPanel close it, and taps reach onViewClicked.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.support.v7.widget.AppCompatSeekBar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.service.NightShiftService;
import com.facebook.login.widget.ProfilePictureView;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.BackgroundColorAnimator;
import app.battery.util.AppLauncher;
import app.battery.util.ConfigPrefs;
import app.battery.util.FlashLight;
import app.util.MobileDataUtils;
import app.battery.util.PromoAdHelper;
import app.battery.util.SystemAppLauncher;
import app.battery.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Keeps two kinds of state. The binder fills the child view fields. The slide state, isOpenPanel
 * and moveAnimator, is shared by the touch listeners, onViewClicked and the two animation methods.
 */
public class FromBottomToTopView extends FrameLayout{

    /**
     * Last requested panel state. open_Panel sets it true and closePanel sets it false at their
     * start, before the animation finishes, so it gates repeated drags rather than reporting where
     * the window actually is.
     */
    private  boolean isOpenPanel;
    /**
     * Only the close animator is stored, which lets open_Panel cancel a close that is still
     * sliding.
     */
    private ValueAnimator moveAnimator;
    private Context mContext;
    /**
     * Night shift state as read from preferences at the last toggle; setNightShift sends the
     * opposite value to the service.
     */
    private  boolean isCheck;
    private WifiManager wifiManager;

    @Bind(R.id.iv_panel_top)
    ImageView ivPanelTop;
    @Bind(R.id.ll_panel_top)
    LinearLayout llPanelTop;
    @Bind(R.id.fl_ad)
    FrameLayout flGoogleMar0;
    @Bind(R.id.iv_cancel_wifi)
    ImageView ivCancelWifi;
    @Bind(R.id.iv_cancel_mobiledata)
    ImageView ivCancelMobiledata;
    @Bind(R.id.iv_cancel_portrait)
    ImageView ivCancelPortrait;
    @Bind(R.id.iv_cancel_flashlight)
    ImageView ivCancelFlashlight;
    @Bind(R.id.iv_cancel_camera)
    ImageView ivCancelCamera;
    @Bind(R.id.tb_progress)
    AppCompatSeekBar tbProgress;
    @Bind(R.id.iv_tb_light)
    ImageView ivTbLight;
    @Bind(R.id.tv_tb_light_toogle)
    TextView tvTbLightToogle;
    @Bind(R.id.ll_tb_light)
    LinearLayout llTbLight;
    @Bind(R.id.iv_tb_bottom_caculater)
    ImageView ivTbBottomCaculater;
    @Bind(R.id.iv_tb_bottom_alarmclock)
    ImageView ivTbBottomAlarmclock;
    @Bind(R.id.iv_tb_bottom_calendar)
    ImageView ivTbBottomCalendar;
    @Bind(R.id.iv_tb_bottom_weather)
    ImageView ivTbBottomWeather;
    @Bind(R.id.ll_panel)
    LinearLayout llPanel;
    @Bind(R.id.iv_panel_bottom)
    ImageView ivPanelBottom;
    @Bind(R.id.preview)
    SurfaceView preview;
    @Bind(R.id.ll_panel_bottom)
    LinearLayout llPanelBottom;

    private float downX,downY;
    private float llpanelY;
    private WindowManager mWM;
    /**
     * Closed-position window offset: 98% of the screen height in pixels, truncated. On a 1920 px
     * tall display it is 1881 (1881.6 cut down). Both animations start or end at this y, and the
     * 5% close threshold is measured against it.
     */
    private final int mHeightChange;

    public FromBottomToTopView(Context context) {
        super(context);
        mContext = context;
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeightChange = (int)(getResources().getDisplayMetrics().heightPixels * 0.98);
        mLayoutInflater.inflate(R.layout.top_bottom_all_show, this);
        // Binding has to follow inflate so the ids exist inside this view. It must also precede
        // the init calls below, which all use bound fields.
        ButterKnife.bind(this);

        // State is read before the listeners are attached, so the setProgress inside initDataa
        // does not yet trigger a brightness write or an analytics event.
        initDataa();
        initListener();
        initTbListener();
    }

    private void initListener() {
        // Opening looks only at the start and end of the gesture. Down stores the raw position,
        // and up opens the panel when the finger ends more than 5 px above where it started.
        // Returning true consumes every event so the strip keeps receiving the whole gesture.
        ivPanelTop.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (downY - event.getRawY() > 5) {//当前上拉手指停顿点大于低头停顿点一定的距离，就打开
                            if (!isOpenPanel) {
                                open_Panel(500);
                            }
                        }

                        break;
                }
                return true;
            }
        });
        llPanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // With mHeightChange at 1881 the threshold is 94.05 px, so a 90 px
                        // downward drag leaves the panel open and a 100 px drag closes it.
                        if (event.getRawY() - downY > mHeightChange * 0.05) {//下拉距离超过一定值，就关闭
                            if (isOpenPanel) {
                                closePanel(300);

                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 模块初始化
     */
    private void initDataa() {
        // Fetched from the application context once and reused by setwifi, so the wifi toggle
        // depends on this having run first.
        if(wifiManager==null){
            wifiManager = (WifiManager) MainApplication.instance.getSystemService(Context.WIFI_SERVICE);
        }
        // Throughout this class, shape_cir_4caf50 marks a switch as on and shape_cir_35263238
        // marks it as off.
        ivCancelWifi.setBackgroundResource(wifiManager.isWifiEnabled()? R.drawable.shape_cir_4caf50: R.drawable.shape_cir_35263238);
        TelephonyManager tm = (TelephonyManager)MainApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();
        // The mobile data icon is refreshed only on KitKat and earlier with a SIM present;
        // otherwise it keeps the background the layout gives it. This matches setDataa, which on
        // later versions opens system settings instead of toggling.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
            if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                try {
                    mobiledata = MobileDataUtils.isMobileDataEnabled(MainApplication.instance);
                    if (mobiledata) {
                        ivCancelMobiledata.setBackgroundResource(R.drawable.shape_cir_4caf50);
                    } else {
                        ivCancelMobiledata.setBackgroundResource(R.drawable.shape_cir_35263238);
                    }
                } catch (Exception e) {
                    // If reading the data state throws, the panel is sent to its closed position
                    // with a one millisecond animation.
                    closePanel(1);
                }
            }
        }
        // ACCELEROMETER_ROTATION is 1 when auto-rotation is on; a missing setting reads as 0 and
        // shows the off icon.
        if(android.provider.Settings.System.getInt(MainApplication.instance.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) ==1){
            ivCancelPortrait.setBackgroundResource(R.drawable.shape_cir_4caf50);
        }else {
            ivCancelPortrait.setBackgroundResource(R.drawable.shape_cir_35263238);
        }

        // Reading brightness through getSystemBrightness can also switch the device from automatic
        // to manual brightness as a side effect.
        tbProgress.setProgress(getSystemBrightness());
        initNightShift();
        boolean open =FlashLight.isFlashLightOn();
        if(open){
            ivCancelFlashlight.setBackgroundResource(R.drawable.shape_cir_4caf50);
        }else {
            ivCancelFlashlight.setBackgroundResource(R.drawable.shape_cir_35263238);
        }

    }

    /**
     * Returns the current SCREEN_BRIGHTNESS, or 0 if it cannot be read. It first switches
     * automatic brightness mode to manual, because in automatic mode the system picks the level
     * itself and the slider's writes would not decide it. A failure in that first step is logged,
     * and the read still goes ahead.
     */
    private int getSystemBrightness(){
        int defVal=0;
        try {
            int screenMode = Settings.System.getInt(MainApplication.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
             if(screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                Settings.System.putInt(MainApplication.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        try {
           defVal =  Settings.System.getInt(MainApplication.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
                e.printStackTrace();
           return defVal;
        }
        return defVal;
    }

    public void addToWindow(){
        // Below O the window is a toast-type window. Its y starts at the same 98% offset as
        // mHeightChange, so it begins in the closed position that closePanel also animates to.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        wmParams.x = 0;
        wmParams.y = (int)(getResources().getDisplayMetrics().heightPixels * 0.98);
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable, so key input keeps going to whatever is underneath. FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen edge, which the large closed-position y needs.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Apps that target O and later may only float windows of the overlay type.
        wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        // A transparent format lets the areas the layout does not draw show what is behind the
        // window.
        wmParams.format = PixelFormat.TRANSPARENT;
        // A failed add is only logged, which leaves the view without a window.
        try {
            mWM.addView(this, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeToWindow(){
        try {
            // removeViewImmediate detaches synchronously; an exception, such as when the view was
            // never added, is only logged.
            mWM.removeViewImmediate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last mobile data state read on KitKat and earlier, written in initDataa and setDataa.
     */
    private boolean mobiledata = false;

    /**
     * One handler serves every listed id. ll_panel_top, tb_progress and ll_panel have no case in
     * the switch, so their clicks do nothing here.
     */
    @OnClick({R.id.iv_panel_bottom,R.id.iv_cancel_wifi, R.id.iv_cancel_mobiledata, R.id.iv_cancel_portrait, R.id.iv_cancel_flashlight, R.id.iv_cancel_camera, R.id.ll_tb_light, R.id.iv_tb_bottom_caculater
            , R.id.iv_tb_bottom_alarmclock, R.id.iv_tb_bottom_calendar, R.id.iv_tb_bottom_weather, R.id.ll_panel_top, R.id.tb_progress, R.id.ll_panel})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_cancel_wifi:
                setwifi();
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_wifi开关", "点击");
                break;
            case R.id.iv_cancel_mobiledata:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_移动数据开关", "点击");
                setDataa();
                break;
            case R.id.iv_cancel_portrait:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_屏幕旋转开关", "点击");
                setPortart();
                break;
            // The flashlight and camera actions close the panel afterwards, while the wifi, data,
            // rotation and night shift toggles leave it open.
            case R.id.iv_cancel_flashlight:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_手电筒", "点击");
                 setCameraData();
                 closePanel(300);
                 break;
            case R.id.iv_cancel_camera:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_相机", "点击");
                 SystemAppLauncher.openCameraApp(MainApplication.instance);
                 closePanel(300);
                 break;
            case R.id.ll_tb_light:
                setNightShift();
                break;
            case R.id.iv_tb_bottom_caculater:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_计算器", "点击");
                 // Failures from openJS are logged, and the panel closes whether or not the
                 // calculator started.
                 try {
                     openJS();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                closePanel(300);
                break;
            case R.id.iv_tb_bottom_alarmclock:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_闹钟", "点击");

                try {
                    SystemAppLauncher.openClockApp(MainApplication.instance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closePanel(300);
                break;
            case R.id.iv_tb_bottom_calendar:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_日历", "点击");
                 // Only ActivityNotFoundException is caught here, which covers a device without
                 // the hard-coded calendar component.
                 try {
                     startCalendar();
                 } catch (ActivityNotFoundException e) {
                     Log.e(ProfilePictureView.TAG, "ActivityNotFoundException: "+e.toString());
                 }
                closePanel(300);
                break;
            case R.id.iv_tb_bottom_weather:
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_天气", "点击");
                 AppLauncher.launchOrInstall(AppLauncher.getToolPackage(5));
                closePanel(300);
                break;
            case R.id.iv_panel_bottom:
                closePanel(300);
                break;
        }
    }


    /**
     * 开启、关闭手电筒
     */
    private void setCameraData() {
        // Uses the live flashlight state rather than a cached flag to pick the direction. It then
        // drives the opposite state through the preview surface, with the icon set to match
        // beforehand.
        boolean open =FlashLight.isFlashLightOn();
        Log.e(ProfilePictureView.TAG, "setCameraData: "+open );
        if(open){
            ivCancelFlashlight.setBackgroundResource(R.drawable.shape_cir_35263238);
            FlashLight.toggleFlashLight(false,preview);
        }else {
            ivCancelFlashlight.setBackgroundResource(R.drawable.shape_cir_4caf50);
            FlashLight.toggleFlashLight(true,preview);
        }
    }

    /**
     * 夜间模式开启、关闭
     */
    private void setNightShift() {
        // Reading the preference also resets the label to the current state, and the next line
        // immediately overwrites it with the new one. The service receives the inverted value
        // under the same key the preference uses.
        isCheck =initNightShift();
        tvTbLightToogle.setText(!isCheck?MainApplication.instance.getString(R.string.ON):MainApplication.instance.getString(R.string.OFF));
        Intent intent2 = new Intent(MainApplication.instance, NightShiftService.class);
        intent2.putExtra("show_shifnight_view",!isCheck);
        MainApplication.instance.startService(intent2);
    }

    /**
     * 初始化夜间模式
     */
    private boolean initNightShift() {
        // Defaults to off when the preference has never been written.
        boolean isChecked = ConfigPrefs.getBoolean(MainApplication.getAppContext(), "show_shifnight_view", false);
        tvTbLightToogle.setText(isChecked?MainApplication.instance.getString(R.string.ON):MainApplication.instance.getString(R.string.OFF));
        return isChecked;
    }

    /**
     * 启动系统日历
     */
    private void startCalendar() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
        // starts the calendar.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Build.VERSION.SDK is a string and is parsed here. From Froyo on, the
        // com.android.calendar launcher is used; below that, the com.google.android.calendar
        // package with the same activity class name.
        intent.setComponent(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO ? new ComponentName("com.android.calendar",
                "com.android.calendar.LaunchActivity") : new ComponentName(
                "com.google.android.calendar", "com.android.calendar.LaunchActivity"));
        MainApplication.instance.startActivity(intent);
    }

    /**
     * 启动闹钟设置
     */
    private void startAlarmClock() {
        // Opens the system set-alarm screen through the standard AlarmClock action.
        Intent alarms = new Intent();// 闹钟
        alarms.setAction(AlarmClock.ACTION_SET_ALARM);
        MainApplication.instance.startActivity(alarms);
    }

    /**
     * Launches the first installed package whose name contains Calculator or calculator. It shows
     * the no_calculator_found toast when nothing matches or when the match has no launch intent.
     */
    public void openJS() {
        PackageInfo info = null;
        info = findInstalledPackage(MainApplication.instance, "Calculator", "calculator");
        if (info != null) {
            // A matching package without a launcher activity yields a null intent, which is shown
            // as no calculator found.
            Intent it = MainApplication.instance.getPackageManager().getLaunchIntentForPackage(info.packageName);
            if (it == null) {
                ToastUtil.showToast(mContext.getString(R.string.no_calculator_found));
                return;
            }
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.instance.startActivity(it);
        } else {
            ToastUtil.showToast(mContext.getString(R.string.no_calculator_found));
        }
    }

    /**
     * Scans every installed package and returns the first whose package name contains either
     * substring, matched case-sensitively. With two matches, the one the package manager lists
     * first wins. Returns null when nothing matches, including when the list is empty.
     */
    public PackageInfo findInstalledPackage(Context mContext, String name1, String name2) {
        PackageInfo info = null;
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            info = packageInfos.get(i);
            if (info.packageName.contains(name1) || info.packageName.contains(name2)) {
                return info;
            }

        }
        return null;
    }

    /**
     * 自动横屏与自动竖屏开启
     */
    private void setPortart() {
        // Flips ACCELEROMETER_ROTATION between 0 and 1. A write that throws is logged, and the
        // icon still changes to the requested state.
        if(android.provider.Settings.System.getInt(MainApplication.instance.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) ==1){
            try {
                android.provider.Settings.System.putInt(MainApplication.instance.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivCancelPortrait.setBackgroundResource(R.drawable.shape_cir_35263238);
        }else {
            try {
                android.provider.Settings.System.putInt(MainApplication.instance.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivCancelPortrait.setBackgroundResource(R.drawable.shape_cir_4caf50);
        }
    }
    /**
     * 移动数据的开启、关闭
     */
    private void setDataa() {

        TelephonyManager tm = (TelephonyManager)MainApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // There are three outcomes. Without a SIM a toast is shown. Above KitKat it opens data
        // roaming settings and closes the panel. Otherwise it toggles through MobileDataUtils, and
        // if that throws it opens the same settings with the panel left open.
        if(simState==TelephonyManager.SIM_STATE_ABSENT){
            ToastUtil.showToast(MainApplication.instance.getString(R.string.sim_not_available));
        }else {
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT) {
                 Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.instance.startActivity(intent);
                closePanel(300);
                return;
            }
            try {
                mobiledata = MobileDataUtils.isMobileDataEnabled(MainApplication.instance);
                if (mobiledata) {
                    MobileDataUtils.setMobileDataEnabled(mContext,false);
                    ivCancelMobiledata.setBackgroundResource(R.drawable.shape_cir_35263238);
                } else {
                    MobileDataUtils.setMobileDataEnabled(mContext,true);
                    ivCancelMobiledata.setBackgroundResource(R.drawable.shape_cir_4caf50);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.instance.startActivity(intent);
            }
        }
    }
    /**
     * Calls the hidden getMobileDataEnabled method on the ConnectivityManager by reflection. Any
     * failure, including the method not existing, returns the initial false, so false means either
     * disabled or unknown.
     */
    public static boolean mobiledata_enable_disable() {
        boolean mobileDataEnabled = false; // Assume disabled
          ConnectivityManager cm = (ConnectivityManager) MainApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
            Log.e("mobileDataEnabled",""+mobileDataEnabled);
        } catch (Exception e) {}
        return mobileDataEnabled;
    }

    /**
     * Below M it reads the manager's mService field and calls its setMobileDataEnabled by
     * reflection; from M on it only opens the system data usage screen. It returns true whenever
     * no exception occurred, which on M and later means only that the screen was started.
     */
    public static boolean turnOnDataConnection(boolean enabled,Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                 ConnectivityManager dataManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Field dataMtdField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
                dataMtdField.setAccessible(true);
                Object dataMtd = dataMtdField.get(dataManager);
                Class classD = Class.forName(dataMtd.getClass().getName());
                Method enableD = classD.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                enableD.setAccessible(true);
                enableD.invoke(dataMtd, enabled);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.instance.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * wifi的开启、关闭
     */
    private void setwifi() {
        // Uses the live wifi state, not the icon, to pick the direction, then sets the icon to the
        // requested state.
        if(wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(false);
            ivCancelWifi.setBackgroundResource(R.drawable.shape_cir_35263238);
        }else {
            wifiManager.setWifiEnabled(true);
            ivCancelWifi.setBackgroundResource(R.drawable.shape_cir_4caf50);
        }
    }

    private void initTbListener() {
        tbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change writes the system setting and logs an analytics event,
                // including changes the user did not make, since fromUser is not checked.
                setScreenBritness(progress);
                AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_屏幕亮度进度条", "滑动");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //设置系统屏幕亮度的方法
    private void setScreenBritness(int progress) {
        // Progress 0 is raised to 1, so the slider's lowest position never writes 0; values of 1
        // and above pass through unchanged.
        if (progress <= 1) {
            progress = 1;
        }
        try {
            android.provider.Settings.System.putInt(MainApplication.instance.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    progress);// 当前屏幕取值范围须为[0, 255]
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void open_Panel(int duration) {
        // Alpha is restored first because a finished close leaves llPanel at alpha 0.
        llPanel.setAlpha(1f);
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_", "弹出");
        isOpenPanel = true;
        // A close still sliding would otherwise end by hiding the reopened panel.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        // The background fade runs over the same duration as the slide.
        BackgroundColorAnimator.fadeOutBackground(llPanel, duration);
        // The open animator is a local, so a later close cannot cancel it. It moves the window y
        // from mHeightChange to 0, and the overshoot interpolator briefly carries it past 0 into
        // negative values before settling.
        ValueAnimator mValueAnimator = new ValueAnimator();
        mValueAnimator.setInterpolator(new OvershootInterpolator());
        mValueAnimator.setIntValues(mHeightChange, 0);
        mValueAnimator.setDuration(duration);
        mValueAnimator.setTarget(llPanel);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rewrites y on the window's own LayoutParams and pushes them to the
                // WindowManager. The cast holds only while the view is attached through
                // addToWindow.
                WindowManager.LayoutParams  mWMParams = (WindowManager.LayoutParams) getLayoutParams();
                mWMParams.y = (Integer) animation.getAnimatedValue();
                try {
                    mWM.updateViewLayout(FromBottomToTopView.this, mWMParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mValueAnimator.start();
        // The banner container is shown and filled on every open; closePanel hides it again once
        // its slide ends.
        flGoogleMar0.setVisibility(VISIBLE);
        PromoAdHelper.showBannerAd(flGoogleMar0,0,"持久_从下到上的面板");
    }

    private void closePanel(int duration) {
        AnalyticsTracker.getInstance(MainApplication.instance).trackEvent("底部面板_", "关闭");
        isOpenPanel = false;
        BackgroundColorAnimator.fadeInBackground(llPanel, duration);
        moveAnimator = new ValueAnimator();
        // Slides at constant speed from the open position at 0 down to the closed offset.
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.setIntValues(0, mHeightChange);
        moveAnimator.setDuration(duration);
        moveAnimator.setTarget(llPanel);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams  mWMParams = (WindowManager.LayoutParams) getLayoutParams();
                mWMParams.y = (Integer) animation.getAnimatedValue();
                try {
                    mWM.updateViewLayout(FromBottomToTopView.this, mWMParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The closed state is detected when the animated value reaches mHeightChange on
                // the final frame. Only then are the ad hidden and llPanel made transparent, so a
                // close that open_Panel cancels mid-slide never hides them.
                if ((Integer) animation.getAnimatedValue() == mHeightChange) {//关闭
                    flGoogleMar0.setVisibility(GONE);
                    llPanel.setAlpha(0f);
                }
            }
        });
        moveAnimator.start();
    }

}
