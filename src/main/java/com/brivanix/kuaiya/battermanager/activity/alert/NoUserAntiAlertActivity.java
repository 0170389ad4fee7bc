/*
 * Shows a popup that can appear over a non-secure lock screen and points the user to the antivirus
 * screen, to the home screen, or away. onCreate builds a titleless window, binds the views, runs
 * the full-screen-ad check through onNewIntent, then builds the highlighted description. Each of
 * the three click targets logs an analytics event before acting. Back presses are ignored, so the
 * close icon and the two other click targets are the only ways out.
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
import com.brivanix.kuaiya.battermanager.activity.anti.AntivirusActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

public class NoUserAntiAlertActivity extends AlertBaseActivity implements ShortcutCallback{
	@Bind(R.id.bt_clean)
	Button mBtClean;
	@Bind(R.id.ll_alert_content)
	LinearLayout llAlertContent;
	@Bind(R.id.iv_alert_close_quick_panel)
	ImageView ivAlertClose;
	@Bind(R.id.activity_delete_app)
	LinearLayout activityDeleteApp;
	@Bind(R.id.tv_aana_des)
	TextView tvAanaDes;
	@Bind(R.id.view_mlloader)
	MKLoader viewMlloader;
	@Bind(R.id.fl_ad)
	FrameLayout flAd;
	@Bind(R.id.rl_ad_bottom)
	RelativeLayout rlAdBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_alert_nouser_anti);
		ButterKnife.bind(this);
		// The system does not pass the launching intent to onNewIntent, so calling it here lets
		// the ad check also run on first creation.
		onNewIntent(getIntent());
		// GONE rather than INVISIBLE, so the bottom ad area takes no space when native ads are
		// switched off.
		rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
		String text1 = getResources().getString(R.string.more_than);
		String text2 = getResources().getString(R.string.t_million);
		String text3 = getResources().getString(R.string.were_detected);
		// Only the middle string is wrapped in a red font tag, padded with a space on each side.
		// For example, strings A, B and C become A, then a red " B ", then C, all in one line.
		tvAanaDes.setText(Html.fromHtml(text1 + "<font color=\"#FF0000\"> "+ text2 + " </font>" + text3));
		mBtClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NoUserAntiAlertActivity.this, AntivirusActivity.class);
				intent.putExtra("isOptimizeq",true);
				startActivity(intent);
				AnalyticsTracker.getInstance(NoUserAntiAlertActivity.this).trackEvent("杀毒没被打开过弹窗确定","点击进去杀毒");
				// Finishing after starting the antivirus screen keeps this popup off the back
				// stack.
				finish();
			}
		});
		ivAlertClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance(NoUserAntiAlertActivity.this).trackEvent("杀毒没被打开过弹窗关闭","点击关闭弹窗");
				finish();
			}
		});
		llAlertContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance(NoUserAntiAlertActivity.this).trackEvent("杀毒没被打开","进入主页");
				// Unlike the other two handlers, this one does not call finish on the popup
				// itself.
				MainActivity.restartFromActivity(NoUserAntiAlertActivity.this);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (RemoteConfig.isFlagEnabled("no_use_anti_show_full")) {
			// show full screen ad
			PromoAdHelper.showFullAd("NoUserAntiAlert", 0);
			AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("NoUserAntiAlert", "Show_Full");
		}
	}

	@Override
	public boolean isShortcutEnabled() {
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume rather than onCreate, so the banner is requested again each time
		// the popup comes back to the front.
		PromoAdHelper.showBannerAd(flAd, 3, "杀毒没被打开过");
	}

	// The back key is ignored while the alert is shown
	@Override
	public void onBackPressed() {
	}
}
