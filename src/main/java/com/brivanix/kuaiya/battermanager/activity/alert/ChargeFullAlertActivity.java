/*
 * Full-screen charge-complete report that is shown over the keyguard. onCreate binds the views and
 * handles the launching intent, then starts a 250 ms dot-cycling loop on three estimate labels and
 * a 5-second slide-in of the background panel. When the slide ends, the loop stops, the labels get
 * standby, talk and internet hour estimates scaled by the current battery level, the close icon
 * appears, and each child card starts a 3D animation. launch opens the screen, after a
 * remote-configured delay with a full-ad preload when the flag is on, and clicks lead to the main
 * screen, a feature screen or finish.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.view.ThreeDLayout;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.BatteryTextHelper;
import app.battery.util.ConfigPrefs;
import app.battery.util.DensityUtil;
import app.battery.util.PowerModeHelper;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class ChargeFullAlertActivity extends BaseActivity implements ShortcutCallback {

    @Bind(R.id.iv_aac_close)
    ImageView ivAacClose;
    @Bind(R.id.ll_aac_bg)
    LinearLayout llAacBg;
    @Bind(R.id.rl_aac_backcolor)
    RelativeLayout rlAacBackcolor;
    @Bind(R.id.ll_cfaa_all_anim)
    LinearLayout llCfaaAllAnim;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.bt_aabc_batterycenter)
    Button btAabcBatterycenter;
    @Bind(R.id.ll_aac_all)
    LinearLayout llAacAll;
    @Bind(R.id.tv_aafc_standby)
    TextView tvAafcStandby;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_aafc_network)
    TextView tvAafcNetwork;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform throws if
        // the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_alert_full_charge);
        ButterKnife.bind(this);
        AnalyticsTracker.logAction("进入充电报告_3");
        // Sends the launching intent through the same path as later intents, so ad display and the
        // push extra are handled alike on first open and on relaunch.
        onNewIntent(getIntent());
        // The dot loop must start before the slide animation, whose end callback removes the
        // loop's pending messages and replaces the dots with numbers.
        startUpdates();
        startAnimation();
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * Left empty so the back key cannot close the alert; only the close icon or a navigation click
     * leaves it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            PromoAdHelper.showFullAd("ChargeFullAlert", 0);
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("ChargeFullAlert", "Show_Full");
        }
        // The ShowFullGcm extra records the show time and increments a show counter; removing it
        // from the intent object afterwards means a second pass over the same object skips this
        // block and does not count twice.
        if (intent != null && intent.hasExtra("ShowFullGcm")) {
            PromoAdHelper.showFullAd("ChargeGcm", 0);
            ConfigPrefs.setAppLong("message_dialog_showtime", System.currentTimeMillis());
            ConfigPrefs.setAppInt("message_dialog_showcount", ConfigPrefs.getAppInt("message_dialog_showcount", 0) + 1);
            intent.removeExtra("ShowFullGcm");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PromoAdHelper.showBannerAd(flAd, 3, "进入充电报告_3", false);
    }


    private void startAnimation() {
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
        llAacBg.setVisibility(View.VISIBLE);
        // Slides the panel in from 344 dp left of its laid-out position to 0 over 5000 ms; the dp
        // value is converted to pixels so the offset scales with screen density.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llAacBg, "translationX", -DensityUtil.dpToPx(this, 344f), 0f);
        animator.setDuration(5000);
        // The listener is added just after start and still receives the end event, which arrives
        // on a later frame.
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llAacBg.setVisibility(View.GONE);
                ivAacClose.setVisibility(View.VISIBLE);
                int level = PowerModeHelper.batteryInfo.getLevel();
                try {
                    // Multiplies before dividing so integer division truncates only once: with
                    // standbyHours "40" and level 75, 40*75 = 3000, 3000/100 = 30, giving "30 h".
                    // Each label has its own try, so a value that does not parse leaves only that
                    // label showing its last cycled text.
                    tvAafcStandby.setText(Integer.parseInt(PowerModeHelper.standbyHours) * level / 100 + " h");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    tvPhone.setText(Integer.parseInt(PowerModeHelper.talkHours) * level / 100 + " h");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    // Same scaling with the operands swapped: level 50 and internetHours "12" give
                    // 600/100 = "6 h".
                    tvAafcNetwork.setText(level * Integer.parseInt(PowerModeHelper.internetHours) / 100 + " h");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Stops the 250 ms dot loop; without this it would overwrite the estimates just
                // set.
                updateHandler.removeMessages(updateMessageId);
                startChildAnimations();
            }
        });
    }

    /**
     * A final field with a literal initializer is a compile-time constant, which is what lets it
     * serve as a case label in updateHandler.
     */
    public final int updateMessageId = 1002;

    private void startUpdates() {
        updateHandler.sendEmptyMessage(updateMessageId);
    }

    /**
     * Shared across launches and created lazily on the main looper, so a delayed start is always
     * posted to the UI thread, whatever thread calls launch.
     */
    private static Handler delayHandler;

    /**
     * NEW_TASK is set because the context may not be an activity. With charge_show_full on, the
     * full ad is preloaded and the start waits for the remote delay; otherwise the activity opens
     * at once.
     */
    public static void launch(final Context context) {
        final Intent intent = new Intent(context, ChargeFullAlertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (RemoteConfig.isFlagEnabled("charge_show_full")) {
            RemoteConfig.preloadFullAd();
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
            }
            AnalyticsTracker.getInstance(context).trackEvent("ChargeFull", "延迟打开机会");
            // The context is held until the delay elapses, and the delayed-open event is logged
            // only when the runnable actually runs.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                    AnalyticsTracker.getInstance(context).trackEvent("ChargeFull", "延迟打开");
                }
            }, RemoteConfig.getGcmNotificationDelay());
        } else {
            context.startActivity(intent);
        }
        // Logged right away on every call, whether the start is delayed or immediate.
        AnalyticsTracker.getInstance(context).trackEvent("ChargeFull", "打开");
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * activity. Each update message cycles the dots on the three labels and reschedules itself
     * after 250 ms, until onAnimationEnd or onDestroy removes it.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case updateMessageId:
                    BatteryTextHelper.cycleDots(tvAafcNetwork);
                    BatteryTextHelper.cycleDots(tvAafcStandby);
                    BatteryTextHelper.cycleDots(tvPhone);
                    sendEmptyMessageDelayed(msg.what, 250);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the dot loop and any other pending message so nothing touches the views after
        // destroy; a start still pending on the static delayHandler is not cleared here.
        if (null != updateHandler) {
            updateHandler.removeCallbacksAndMessages(null);
        }
    }

    private void startChildAnimations() {
        // Every child of llCfaaAllAnim is cast to ThreeDLayout, so a child of any other type would
        // throw ClassCastException; each starts its horizontal animation with the same 100 and
        // 1000 arguments.
        for (int i = 0; i < llCfaaAllAnim.getChildCount(); i++) {
            ThreeDLayout layout = (ThreeDLayout) llCfaaAllAnim.getChildAt(i);
            layout.startHorizontalAnimateDelayed(100, 1000);
        }
    }

    @OnClick({R.id.ll_aac_all, R.id.iv_aac_close, R.id.bt_aabc_batterycenter, R.id.ll_cfaa_all_anim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aac_all:
                AnalyticsTracker.logAction("进入充电报告_3_进入功能页面");
                // Shows the full ad before restarting the main screen; this branch does not call
                // finish.
                PromoAdHelper.showFullAd("充电报告充满电", 0);
                MainActivity.restart(ChargeFullAlertActivity.this);
                break;
            case R.id.iv_aac_close:
                AnalyticsTracker.logAction("进入充电报告_3_关闭");
                finish();
                break;
            case R.id.bt_aabc_batterycenter:
            // The battery-center button and the card row share this branch and both open
            // TVCActivity with 2.
            case R.id.ll_cfaa_all_anim:
                AnalyticsTracker.logAction("进入充电报告_3_进入主页");
                TVCActivity.start(ChargeFullAlertActivity.this, 2);
                break;
        }
    }
}
