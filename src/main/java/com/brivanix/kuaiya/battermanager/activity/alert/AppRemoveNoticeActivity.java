/*
 * Shows a notice after an app is removed. The notice gives random megabyte figures for three junk
 * categories and a red total with the residual-files and suggest-to-clean strings. onCreate
 * inflates and binds the layout, then routes the launching intent through onNewIntent, which
 * stores the package name extra and, when a remote flag is on, shows a full-screen ad.
 * initNoticeView then fills the labels and logs the visit. Clicks on the three bound views all
 * land in onViewClicked, and the back key is ignored.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.activity.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;
import app.battery.util.WindowHelper;

import java.text.DecimalFormat;
import java.util.Random;

public class AppRemoveNoticeActivity extends AlertBaseActivity implements ShortcutCallback {


    /**
     * These fields are written by AppRemoveNoticeActivity$$ViewBinder, so they must stay
     * non-private and their types must match the views in the layout.
     */
    @Bind(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @Bind(R.id.tv_residual_files_found)
    TextView mTvResidualFilesFound;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.view_orange_small)
    View mViewOrangeSmall;
    @Bind(R.id.tv_ad_junk)
    TextView mTvAdJunk;
    @Bind(R.id.rl_ad_junk)
    RelativeLayout mRlAdJunk;
    @Bind(R.id.view_red_small)
    View mViewRedSmall;
    @Bind(R.id.tv_app_cache)
    TextView mTvAppCache;
    @Bind(R.id.rl_app_cache)
    RelativeLayout mRlAppCache;
    @Bind(R.id.view_green_small)
    View mViewGreenSmall;
    @Bind(R.id.tv_other_junk)
    TextView mTvOtherJunk;
    @Bind(R.id.rl_other_junk)
    RelativeLayout mRlOtherJunk;
    @Bind(R.id.btn_clean_now)
    Button mBtnCleanNow;
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.activity_delete_app)
    LinearLayout mActivityDeleteApp;
    /**
     * Holds the "packageName" extra of the latest delivered intent; it is null when the extra is
     * absent.
     */
    private String appPackageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_remove_notice);
        // Must follow setContentView, since binding looks views up in the inflated layout. It must
        // also precede initNoticeView, which writes to the bound text views.
        ButterKnife.bind(this);
        // Passing the launching intent through onNewIntent gives the first launch and later
        // delivered intents the same extra parsing and ad logic.
        onNewIntent(getIntent());
        initNoticeView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        appPackageName = intent.getStringExtra("packageName");
        // The ad and its analytics event fire for each delivered intent, including the first one
        // passed in from onCreate.
        if (RemoteConfig.isFlagEnabled("app_remove_show_full")) {
            PromoAdHelper.showFullAd("AppRemoveNotice");
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("AppRemoveNotice", "Show_Full");
        }
    }

    protected void initNoticeView() {

        fillJunkSizes();
        WindowHelper.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        AnalyticsTracker.getInstance(this).trackEvent("show_activity", "App_Remove_Notice_Activity");
    }

    // Fills the junk sizes with random values for display
    private void fillJunkSizes() {
        // nextDouble returns a value in [0,1), so ad junk and app cache fall in [0,20) MB, other
        // junk falls in [0,10) MB, and the total stays under 50 MB. For example, draws of 0.5,
        // 0.25 and 0.3 give 10.00, 5.00 and 3.00 MB, with a total of 18.00 MB.
        Random appJunkRandom = new Random();
        double adJunk = appJunkRandom.nextDouble();
        adJunk = adJunk * 20;
        double appCache = appJunkRandom.nextDouble();
        appCache = appCache * 20;
        double otherJunk = appJunkRandom.nextDouble();
        otherJunk = otherJunk * 10;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String adJunkStr = decimalFormat.format(adJunk);
        String appCacheStr = decimalFormat.format(appCache);
        String otherJunkStr = decimalFormat.format(otherJunk);
        mTvAdJunk.setText(adJunkStr + "MB");
        mTvAppCache.setText(appCacheStr + "MB");
        mTvOtherJunk.setText(otherJunkStr + "MB");
        // The total is formatted from the unrounded sum, so it can differ from adding the three
        // shown labels. Three values of 1.004 each display as 1.00, but their total of 3.012
        // displays as 3.01.
        String totalJunkStr = decimalFormat.format(otherJunk + adJunk + appCache);
        // Only the total and the residual-files string sit inside the red font tag; the suggestion
        // string follows in the default colour. Both strings are inserted into the HTML unescaped,
        // so any markup characters in them are parsed.
        String allJunk = "<font color=#ff0000>" + totalJunkStr + "MB " + getResources().getString(R.string.residual_files_found) + "</font>" +
                getResources().getString(R.string.suggest_to_clean_up);
        mTvResidualFilesFound.setText(Html.fromHtml(allJunk));
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    /**
     * The empty body swallows the back key. The screen then closes only through finish() in the
     * clean-now or close branches.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These three ids must match the views that get click listeners in the binder; any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.ll_top, R.id.btn_clean_now, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top:
                AnalyticsTracker.getInstance(this).trackEventParam("App_Remove_Notice_Activity", "click", "main");
                // Unlike the other two branches, this one does not call finish() here.
                MainActivity.restartFromActivity(this);
                break;
            case R.id.btn_clean_now:
                AnalyticsTracker.getInstance(this).trackEventParam("App_Remove_Notice_Activity", "click", "clean_now");
                Intent intentMain = new Intent(this, MainActivity.class);
                Intent intentJunkClean = new Intent(this, JunkCleanActivity.class);
                // startActivities places MainActivity below JunkCleanActivity. Leaving the clean
                // screen therefore returns to the main screen rather than to this notice, which is
                // finished next.
                startActivities(new Intent[]{intentMain, intentJunkClean});
                finish();
                break;
            case R.id.iv_close:
                AnalyticsTracker.getInstance(this).trackEventParam("App_Remove_Notice_Activity", "click", "close");
                finish();
                break;
        }
    }

}
