/*
 * Lets the user set a brightness percent on a 0–255 seek bar. onCreate picks the starting percent
 * from stored advance-mode data, or from the saved brightness when PowerModeHelper.isModeActive is
 * set, and converts it to bar progress. The listener converts progress back to a percent for the
 * label. Each released touch puts that percent in the result, and back saves it through
 * AppSettings and sets isModeActive, which steers the next opening to the saved value.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.PowerModeHelper;

public class BT_Brightness_Progress extends BaseActivity {
	private int brightnessPercent = 25;
	/**
	 * Default progress on the 0–255 bar, matching the 25 % default: (25 * 255 + 99) / 100 = 64
	 * (63.75 rounded up, so 64 * 100 / 255 gives 25 % back).
	 */
	private int brightnessProgress = 64;
	/**
	 * Percent last shown in the label; this is what back saves.
	 */
	private int displayPercent;
	private float brightnessFraction;
	private Advance_Mode_data advanceModeData;
	private String advanceModeJson;
	private SeekBar brightnessSeekBar;
	private TextView percentText;
	private Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_brightness_progress);
		launchIntent = getIntent();
		brightnessSeekBar = (SeekBar) findViewById(R.id.brighnesscontroll);
		percentText = (TextView) findViewById(R.id.txtbrighnesscontroll);
		percentText.setText(brightnessPercent + " %");
		advanceModeJson = AppSettings.getAdModeData(this);
		Gson gson = new Gson();
		// With no stored advance-mode data, the defaults of 25 % and 64 stay in place.
		if (!advanceModeJson.equalsIgnoreCase("")) {
			advanceModeData = gson.fromJson(advanceModeJson,
					Advance_Mode_data.class);
			// Reached only when stored data exists. Back sets this flag, so after that the saved
			// value wins over the advance-mode data.
			if (PowerModeHelper.isModeActive) {
				brightnessPercent = AppSettings.getBrightness(this);
				percentText.setText(brightnessPercent + " %");
				// Scales percent to the 0–255 bar, rounding up so the truncating way back gives
				// the same percent. For example, 40 % gives (40 * 255 + 99) / 100 = 102.
				brightnessProgress = (brightnessPercent * 255 + 99) / 100;
			} else {
				brightnessPercent = advanceModeData.getBrightness();
				percentText.setText(brightnessPercent + " %");
				brightnessProgress = (brightnessPercent * 255 + 99) / 100;
			}

		}
		// Back without touching the bar saves the percent shown.
		displayPercent = brightnessPercent;
		// Set before the listener is attached, so this initial value does not reach
		// onProgressChanged.
		brightnessSeekBar.setProgress(brightnessProgress);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar arg0, int progress,
							boolean arg2) {
						brightnessProgress = progress;
						// Only the shown percent is shifted, and brightnessProgress keeps the raw
						// value. Progress 5 shows (5 + 10) * 100 / 255 = 5 %.
						if(progress<=10){
							progress=progress+10;
						}
						
						displayPercent=(progress*100/255);
						percentText.setText(displayPercent + " %");

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
						displayPercent = (brightnessProgress * 100) / 255;
						percentText.setText(displayPercent + " %");
					}

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
						// Releasing at 10 or below clamps the bar to 10, which shows 10 * 100 /
						// 255 = 3 %.
						if (brightnessProgress <= 10) {
							brightnessProgress = 10;
							arg0.setProgress(brightnessProgress);

						}
						brightnessFraction = brightnessProgress / 100.0f;
						Log.e("brighnessvalue", brightnessFraction + "");
						displayPercent = (brightnessProgress * 100) / 255;
						percentText.setText(displayPercent + " %");
						// The percent is returned in the intent's flags. Every release sets the
						// result again, so the last one stands.
						launchIntent.setFlags(displayPercent);
						setResult(RESULT_OK, launchIntent);
					}
				});

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PowerModeHelper.isModeActive=true;
		// Saves the label's percent, whether it came from a drag or from the value loaded at
		// start.
		AppSettings.setBrightness(this, displayPercent);
		
	}
}
