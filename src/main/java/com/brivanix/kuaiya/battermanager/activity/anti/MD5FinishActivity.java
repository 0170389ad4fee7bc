/*
 * Shows a finish screen whose icon and text follow one stored boolean, and fills a frame with
 * either a loaded ad or an app recommendation. onCreate sets the layout and status bar, shows a
 * full-screen ad and preloads ad slot 3, then loads the flag and draws the matching state.
 * onResume reloads the flag and redraws it, then refreshes the banner. A change to the stored flag
 * therefore shows whenever the screen comes back to the front.
 */
package com.brivanix.kuaiya.battermanager.activity.anti;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.AdManager;
import app.battery.util.ConfigPrefs;
import app.battery.util.PromoAdHelper;
import app.battery.util.WindowHelper;

public class MD5FinishActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_amf_status)
    ImageView ivAmfStatus;
    @Bind(R.id.tv_amf_status)
    TextView tvAmfStatus;
    @Bind(R.id.fl_google_mar10)
    FrameLayout flGoogleMar10;

    private boolean hasAnti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md5_finish);
        // ButterKnife.bind must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);

        WindowHelper.setStatusBarColor(MD5FinishActivity.this, getResources().getColor(R.color.color_00bfa7));
        PromoAdHelper.showFullAd("\u6740\u6bd2\u754c\u9762\u7ed3\u675f", 0);
        // preload the ad for slot 3 if it is not ready yet
        if(!AdManager.getInstance(this).isAdLoaded(3))
            PromoAdHelper.preloadNativeAd(this, 3);
        loadAntiState();
        updateAntiView();
    }

    private void loadAntiState(){
        // A missing key reads as false, so the screen shows the no_anti image and text.
        hasAnti = ConfigPrefs.getAppBoolean("md5_hasAnti", false);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, the same way the back icon and top layout clicks end the
        // screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAntiState();
        updateAntiView();
        showAdBanner();
    }

    private void showAdBanner() {
        // Slot 3 is the slot preloaded in onCreate; if it still isn't loaded by now, the frame
        // shows a recommended app instead.
        if(AdManager.getInstance(getApplicationContext()).isAdLoaded(3)) {
            PromoAdHelper.showAd(flGoogleMar10);
        }else {
            PromoAdHelper.showRecommendApp(this, flGoogleMar10);
        }

    }

    private void updateAntiView() {

        if(hasAnti){
            ivAmfStatus.setImageResource(R.mipmap.have_anti);
            tvAmfStatus.setText(getResources().getString(R.string.has_antivitus));
            // Only the positive state writes isMd5FinishBack; the other branch leaves any earlier
            // value in place.
            ConfigPrefs.setAppBoolean("isMd5FinishBack", true);
        }else{
            ivAmfStatus.setImageResource(R.mipmap.no_anti);
            tvAmfStatus.setText(getResources().getString(R.string.no_antivitus));
        }
    }

    @OnClick({R.id.ll_amf_top,R.id.iv_back})
    public void onViewClicked(View view) {
        // Both ids fall through to finish; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_amf_top:
                finish();
                break;
        }
    }


}
