/*
 * Shows a memory warning popup that can appear over a non-secure lock screen and sends the user to
 * the optimize screen, to the home screen, or away. onCreate builds a titleless window, binds the
 * views and runs the full-screen-ad check through onNewIntent. It then fills in the warning text
 * and hooks up three click targets, each of which logs an analytics event before acting. Back
 * presses are ignored, so the close icon and the two other click targets are the only ways out.
 */
package com.brivanix.kuaiya.battermanager.activity.alert;

import android.content.Intent;
import android.os.Bundle;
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
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.common.AlertBaseActivity;
import com.tools.doc.battery.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.battery.util.AdSwitches;
import app.battery.util.AnalyticsTracker;
import app.battery.util.HtmlTextHelper;
import app.battery.util.PromoAdHelper;
import app.battery.util.RemoteConfig;
import app.battery.util.ShortcutCallback;

import java.util.Random;

public class MemoryAlertActivity extends AlertBaseActivity implements ShortcutCallback{
	@Bind(R.id.bt_clean)
	Button mBtClean;
	@Bind(R.id.ll_alert_content)
	LinearLayout llAlertContent;
	@Bind(R.id.iv_alert_close_quick_panel)
	ImageView ivAlertClose;
	@Bind(R.id.activity_delete_app)
	LinearLayout activityDeleteApp;
	@Bind(R.id.tv_aam_des)
	TextView tvAamDes;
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
		setContentView(R.layout.activity_alert_memory);
		// This comes after setContentView so the views exist to be found; until this call, the
		// bound fields are null.
		ButterKnife.bind(this);
		// The system does not pass the launching intent to onNewIntent, so calling it here lets
		// the ad check also run when the activity is first created.
		onNewIntent(getIntent());
		int min = 70;
		int max = 80;
		Random r = new Random();
		// nextInt(10) gives 0 to 9, so the figure shown is 70 to 79 percent and never 80. For
		// example, a draw of 5 shows 75%.
		int percent = r.nextInt(max - min) + min;
		HtmlTextHelper.setHighlightedText(this,tvAamDes, getResources().getString(R.string.your_phone_memory_has)," " + getResources().getString(R.string.reached) + " " + percent + "%");
		// GONE rather than INVISIBLE, so the bottom ad area takes no space when native ads are
		// switched off.
		rlAdBottom.setVisibility(AdSwitches.isShowNativeOn() ? View.VISIBLE : View.GONE);
		mBtClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemoryAlertActivity.this, OptimizeActivity.class);
				intent.putExtra("isOptimizeq",true);
				startActivity(intent);
				AnalyticsTracker.getInstance(MemoryAlertActivity.this).trackEvent("内存不足弹窗确定","点击进去优化");
				// Finishing after starting the optimize screen keeps this popup off the back
				// stack.
				finish();
			}
		});
		ivAlertClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance(MemoryAlertActivity.this).trackEvent("内存不足弹窗关闭","点击关闭弹窗");
				finish();
			}
		});
		llAlertContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance(MemoryAlertActivity.this).trackEvent("内存不足弹窗","进入主页");
				// Unlike the other two handlers, this one does not call finish on the popup
				// itself.
				MainActivity.restartFromActivity(MemoryAlertActivity.this);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (RemoteConfig.isFlagEnabled("mem_over_show_full")) {
			// show full screen ad
			PromoAdHelper.showFullAd("MemoryAlert", 0);
			AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("MemoryAlert", "Show_Full");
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
		PromoAdHelper.showBannerAd(flAd, 3, "内存不足弹窗");
	}

	// The back key is ignored while the alert is shown
	@Override
	public void onBackPressed() {
	}
}
