/*
 * Full-screen prompt telling the user that storage is nearly full, with options to open the home
 * screen, close the prompt, or jump to junk cleaning. onCreate inflates the layout, binds views
 * and shows the bottom native-ad row only when its switch is on. It then runs onNewIntent itself,
 * so the remote-flag-gated full-screen ad logic also runs on first launch. Each resume requests
 * the banner ad in flAd, and every button press logs an analytics event before acting. The back
 * key is swallowed, so the buttons are the only way out.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class StorageAlmostFullActivity extends BaseActivity implements ShortcutCallback {


    @Bind(R.id.ll_header_img)
    LinearLayout llHeaderImg;
    @Bind(R.id.ll_middle_text)
    LinearLayout llMiddleText;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.bt_remove_btn)
    Button btRemoveBtn;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;

    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_almost_full);
        ButterKnife.bind(this);
        // Visibility is decided once per creation. GONE also removes the space the ad row would
        // otherwise take in the layout.
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn()? View.VISIBLE : View.GONE);
        Intent intent = getIntent();
        onNewIntent(intent);
        if (intent == null) {
            finish();
        }
        // Read from the launching intent's extra, and null when that extra is absent.
        packageName = intent.getStringExtra("intent_pck_name");
        initData();

        AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "内存不够弹窗");
    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        if(RemoteConfig.isFlagEnabled("app_install_show_full")) {
            PromoAdHelper.showFullAd("StorageAlmostFull", 0);
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("StorageAlmostFull", "Show_Full");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning to the prompt requests the
        // banner again. The numeric argument and the label are passed unchanged to PromoAdHelper.
        PromoAdHelper.showBannerAd(flAd,3,"应用安装内存不够弹窗");
    }

    private void initData() {
    }


    /**
     * All three bound views share this handler and the id switch picks the action. The default
     * branch ignores any other view the method might be attached to.
     */
    @OnClick({R.id.ll_header_img, R.id.iv_close, R.id.bt_remove_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header_img:
                AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "去主页");
                MainActivity.restartFromActivity(this);
                break;
            case R.id.iv_close:
                AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "关闭点击");
                finish();
                break;
            case R.id.bt_remove_btn:
                AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "移除点击");
                Intent junkActivity = new Intent(this, JunkCleanActivity.class);
                junkActivity.putExtra("from_notifi",true);
                // CLEAR_TASK combined with NEW_TASK starts junk cleaning in a fresh task, with any
                // existing activities of that task removed. The finish call that follows then
                // closes this prompt as well.
                junkActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(junkActivity);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

}
