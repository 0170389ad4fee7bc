/*
 * Junk-clean prompt shown over the keyguard. onCreate lays out the views, runs the full-ad check
 * for the launching intent, sets a description whose first part is red, and wires three clicks.
 * The clean button opens the cleaning screen with isOptimizeq set and closes the prompt, the close
 * icon only closes it, and tapping the content area restarts the main screen. Back is ignored, and
 * each resume refreshes the banner ad in flAd.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class JunkClearAlertActivity extends AlertBaseActivity implements ShortcutCallback {

    @Bind(R.id.bt_clean)
    Button mBtClean;
    @Bind(R.id.ll_alert_content)
    LinearLayout llAlertContent;
    @Bind(R.id.iv_alert_close_quick_panel)
    ImageView ivAlertClose;
    @Bind(R.id.activity_delete_app)
    LinearLayout activityDeleteApp;
    @Bind(R.id.tv_aaj_des)
    TextView tvAajDes;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_alert_junk);
        ButterKnife.bind(this);
        // Sends the launching intent through onNewIntent, so the full-ad flag is checked on first
        // open as well as on every relaunch.
        onNewIntent(getIntent());
        // The bottom native-ad area is shown only when the native-ad switch is on and is otherwise
        // removed from the layout.
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
        String left = getResources().getString(R.string.residual_files_found2);
        String right = getResources().getString(R.string.clean_to_release);
        // Html.fromHtml turns the markup into styled text: the left string in red followed by a
        // space, then the right string in the default color.
        tvAajDes.setText(Html.fromHtml("<font color=\"#FF0000\">" + left + " </font>" + right));
        mBtClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JunkClearAlertActivity.this, JunkCleanActivity.class);
                // isOptimizeq is set to true for JunkCleanActivity; the prompt then finishes, so
                // returning does not show it again.
                intent.putExtra("isOptimizeq", true);
                startActivity(intent);
                AnalyticsTracker.getInstance(JunkClearAlertActivity.this).trackEvent("垃圾清理提高日活弹窗确定", "点击进去junk");
                finish();
            }
        });
        ivAlertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance(JunkClearAlertActivity.this).trackEvent("垃圾清理提高日活弹窗关闭", "点击关闭弹窗");
                finish();
            }
        });
        llAlertContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(JunkClearAlertActivity.this).trackEvent("垃圾清理提高日活弹窗", "进入主页");
                // Unlike the other two clicks, this one does not call finish.
                MainActivity.restartFromActivity(JunkClearAlertActivity.this);
            }
        });
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * Left empty so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows a full ad on each intent only while the remote junk_clean_show_full flag is on.
        if (RemoteConfig.isFlagEnabled("junk_clean_show_full")) {
            PromoAdHelper.showFullAd("JunkClean", 0);
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("JunkClean", "Show_Full");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the banner in flAd.
        PromoAdHelper.showBannerAd(flAd, 3, "垃圾清理提高日活弹窗");
    }
}
