/*
 * Alert screen about one installed package, showing either a dangerous or a safe state. The
 * launching intent carries the package name, a virus flag and an MD5Entity. onNewIntent stores
 * them and calls updateViews, which switches the header image, triangle, text and button label and
 * loads the package's icon. The OK button opens the system uninstall screen for a flagged package,
 * or opens MainActivity then MD5ResultActivity with the entity for a safe one. The header opens
 * the main screen and the close icon just finishes. Analytics events mark each path, and Back is
 * ignored.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.brivanix.kuaiya.battermanager.activity.MD5ResultActivity;
import com.brivanix.kuaiya.battermanager.bean.MD5Entity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class AppInstallActivity extends BaseActivity implements ShortcutCallback {
    @Bind(R.id.iv_app_icon)
    ImageView ivAppIcon;
    @Bind(R.id.ll_header_img)
    LinearLayout llHeaderImg;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.ll_middle_text)
    LinearLayout llMiddleText;
    @Bind(R.id.tv_ok_btn)
    Button tvOkBtn;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;
    @Bind(R.id.iv_triangle)
    ImageView ivTriangle;
    @Bind(R.id.iv_head_view)
    ImageView ivHeadView;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.view_mlloader)
    MKLoader viewMlloader;
    @Bind(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;

    /**
     * Replaced from every delivered intent. haveVirus defaults to false, and packageName and
     * md5Entity are null when their extras are absent.
     */
    private boolean haveVirus;
    private String packageName;
    private MD5Entity md5Entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_install);
        ButterKnife.bind(this);
        // Reads the extras, then updateViews shows them (haveVirus and packageName).
        onNewIntent(getIntent());
        // Logged only in onCreate, after onNewIntent has set haveVirus. A reused instance
        // receiving a new intent does not log these events again.
        AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "应用安装弹窗");
        if (haveVirus) {
            AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "有毒_弹窗");
        } else {
            AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "无毒_弹窗");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checked on every intent, including the first one through onCreate, so the full-screen ad
        // can appear on each alert while the flag is on.
        if (RemoteConfig.isFlagEnabled("app_install_show_full")) {
            PromoAdHelper.showFullAd("appInstall");
            AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("AppInstall", "Show_Full");
        }
        packageName = intent.getStringExtra("intent_pck_name");
        haveVirus = intent.getBooleanExtra("intent_have_virus", false);
        // Kept only to be handed unchanged to MD5ResultActivity when OK is tapped in the safe
        // state.
        md5Entity = intent.getParcelableExtra("entity");
        // A later alert reuses this screen (singleTop), so the views must show its app.
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested again on every resume, including after returning from another screen.
        PromoAdHelper.showBannerAd(flAd, 3, "安装新应用弹窗");
    }

    @Override
    public boolean isShortcutEnabled() {
        // This screen answers false to ShortcutCallback.
        return false;
    }

    /**
     * One handler for the three ids the view binder routes here, chosen by the clicked view's id.
     */
    @OnClick({R.id.ll_header_img, R.id.tv_ok_btn, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header_img:
                AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "进入主页");
                MainActivity.restartFromActivity(this);
                break;
            case R.id.tv_ok_btn:
                if (haveVirus) {
                    AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "点击uninstall");
                    // ACTION_DELETE with a "package:" URI opens the system uninstall confirmation.
                    // This alert then finishes, whatever the user chooses there.
                    Uri packageURI = Uri.parse("package:" + packageName);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);
                    finish();
                } else {
                    AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "点击ok");
                    // MainActivity is started before MD5ResultActivity, so the result screen sits
                    // on top and Back from it lands on the main screen.
                    startActivity(new Intent(this, MainActivity.class));
                    Intent toIntent = new Intent(this, MD5ResultActivity.class);
                    toIntent.putExtra("entity", md5Entity);
                    startActivity(toIntent);
                    finish();
                }
                break;
            // Closes without opening anything else.
            case R.id.iv_close:
                AnalyticsTracker.getInstance(this).trackEvent("安装新应用检测页面", "点击关闭");
                finish();
                break;
        }
    }

    private void updateViews() {
        // Re-evaluated for each intent, so the native ad area follows the current AdSwitches
        // setting.
        rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
        if (haveVirus) {
            ivHeadView.setImageResource(R.mipmap.newapp_dangerous);
            ivTriangle.setImageResource(R.mipmap.triangle_red);
            // Html.fromHtml renders any markup in the string resource instead of showing it as raw
            // text.
            tvMiddle.setText(Html.fromHtml(getResources().getString(R.string.the_application)));
            tvOkBtn.setText(R.string.uninstall);
        } else {
            ivHeadView.setImageResource(R.mipmap.newapp_safe);
            ivTriangle.setImageResource(R.mipmap.triangle_green);
            tvMiddle.setText(Html.fromHtml(getResources().getString(R.string.no_problem_found)));
            // Uses the platform's own OK string, while the dangerous state uses the app's
            // uninstall string.
            tvOkBtn.setText(android.R.string.ok);
        }
        try {
            PackageManager pm = getPackageManager();
            // Throws NameNotFoundException when the package is not installed, for example if it
            // was already removed. The icon view then shows its layout default, not an earlier app's.
            Drawable drawable = pm.getApplicationIcon(packageName);
            ivAppIcon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to this app's own launcher icon.
            ivAppIcon.setImageResource(R.mipmap.ic_launcher);
            e.printStackTrace();
        }
    }

    /**
     * Empty on purpose, so Back does not dismiss the alert. Only the header, OK and close views
     * leave it.
     */
    @Override
    public void onBackPressed() {
    }
}
