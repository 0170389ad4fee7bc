/*
 * Lets the user set up a battery-threshold feature. A seek bar picks the threshold percentage, two
 * buttons pick which saved mode applies below it and which above it, and a button turns the
 * feature on or off. onCreate reads the threshold, both mode ids and the enabled flag from
 * AppSettings and shows them. Each user change is written straight back to AppSettings, and the
 * matching labels are redrawn in place. Mode names are looked up in ModeDatabase by id, and the
 * choice dialog lists every mode that ModeDatabase returns.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.common.design.MaterialDialog;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.AppSettings;
import app.battery.util.ModeDatabase;

import java.util.ArrayList;

public class SmartPowerActivity extends BaseActivity implements View.OnClickListener {
    private Button toggleButton;
    AppCompatSeekBar seekBar;
    /**
     * These are the threshold captions and the names of the two chosen modes; they are rewritten
     * whenever the threshold or a mode choice changes.
     */
    TextView lowerTitle, higherTitle, valueText,lowerValue,higherValue;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_power_layout);
        toggleButton = (Button) findViewById(R.id.bt_spl_toggle);
        toggleButton.setOnClickListener(this);
        findViewById(R.id.power_lower_btn).setOnClickListener(this);
        findViewById(R.id.power_higher_btn).setOnClickListener(this);
        lowerTitle = (TextView) findViewById(R.id.power_lower_title);
        higherTitle = (TextView) findViewById(R.id.power_higher_title);
        lowerValue = (TextView) findViewById(R.id.power_lower_value);
        higherValue = (TextView) findViewById(R.id.power_higher_value);

        int smartPowerLower = AppSettings.getSmartPowerLowerModeId(this);
        int smartPowerHigher = AppSettings.getSmartPowerHigherModeId(this);
        lowerValue.setText(ModeDatabase.getInstance(SmartPowerActivity.this).findModeById(smartPowerLower).getName());
        higherValue.setText(ModeDatabase.getInstance(SmartPowerActivity.this).findModeById(smartPowerHigher).getName());
        valueText = (TextView) findViewById(R.id.value_text);
        // updateToggle expects true when the feature is off, so the stored flag is negated here:
        // off shows the red enable button, on shows the gray disabled one.
        boolean currentState = !AppSettings.getSmartPowerEnable(this);
        updateToggle(currentState);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekbar);
        int smartPowerPercent = AppSettings.getSmartPower(this);
        int min = 10;
        int max = 40;
        // Maps the stored threshold onto the seek bar's 0 to 100 scale as (value - 10) / 40 * 100.
        // For example, a stored 30 gives (30 - 10) / 40 * 100 = 50, which is the reverse of the
        // mapping in onProgressChanged.
        int percent = (int)((smartPowerPercent - min) * 1.0f /max* 100.0f);
        seekBar.setProgress(percent);
        String percentValue = AppSettings.getSmartPower(SmartPowerActivity.this) +"%";
        // Both titles and the summary below show the same threshold string, for example "30%".
        lowerTitle.setText(String.format(getString(R.string.power_lower_then_title),percentValue));
        higherTitle.setText(String.format(getString(R.string.power_higher_then_title),percentValue));

        String settingText = String.format(getString(R.string.lower_power_setting),percentValue);
        SpannableString s = new SpannableString(settingText);
        // The whole summary is first tinted translucent black, then its last percentValue.length()
        // characters are recoloured green. This highlights the value only when the
        // lower_power_setting format ends with it.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#87000000")), 0, settingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xFF07B999), settingText.length() - percentValue.length(), settingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueText.setText(s);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code are ignored; only the user's drags save a new threshold.
                if(fromUser){
                    int min = 10;
                    int max = 40;
                    float percent = progress * 1.0f/ 100 * 1.0f;
                    // Progress p maps to 10 + p / 100 * 40, which is 10% to 50% across 0 to 100,
                    // truncated to an int. For example, progress 37 gives 10 + 0.37 * 40 = 24.8,
                    // stored as 24.
                    AppSettings.setSmartPower(SmartPowerActivity.this,(int)(min + percent * max));
                    String percentValue = (int)(min + percent * max)+"%";
                    lowerTitle.setText(String.format(getString(R.string.power_lower_then_title),percentValue));
                    higherTitle.setText(String.format(getString(R.string.power_higher_then_title),percentValue));

                    // Rebuilds the summary the same way onCreate does, so the green highlight
                    // follows the new value.
                    String settingText = String.format(getString(R.string.lower_power_setting),percentValue);
                    SpannableString s = new SpannableString(settingText);
                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#87000000")), 0, settingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new ForegroundColorSpan(0xFF07B999), settingText.length()-percentValue.length(), settingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueText.setText(s);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * true paints the red button with the enable label, false paints the gray button with the
     * disabled label. Callers pass true when the feature is off.
     */
    private void updateToggle(boolean currentState) {
        if (currentState) {
            toggleButton.setBackground(getResources().getDrawable(R.drawable.shape_cir5_red));
            toggleButton.setText(R.string.enable_btn_text);
        } else {
            toggleButton.setBackground(getResources().getDrawable(R.drawable.shape_cir5_gray));
            toggleButton.setText(R.string.disabled);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.power_lower_btn:
                showModeDialog(true);
                AnalyticsTracker.logEvent("smartpower页面", "点击power_lower_btn按钮");

                break;
            case R.id.power_higher_btn:
                showModeDialog(false);
                AnalyticsTracker.logEvent("smartpower页面", "点击power_higher_btn按钮");

                break;
            case R.id.bt_spl_toggle:
                // currentState holds the value before the toggle. Its negation is saved, and the
                // old value goes to updateToggle, so switching from off (false) to on shows the
                // gray disabled button.
                boolean currentState = AppSettings.getSmartPowerEnable(this);
                AppSettings.setSmartPowerEnable(this, !currentState);
                updateToggle(currentState);
                AnalyticsTracker.logEvent("smartpower页面", "点击开关按钮:" +(!currentState));

                break;
        }
    }

    /**
     * lower selects which setting the dialog reads and writes: the mode for below the threshold
     * when true, the mode for above it when false.
     */
    private void showModeDialog(final boolean lower) {
        final ArrayList<Advance_Mode_data> modes = ModeDatabase.getInstance(SmartPowerActivity.this).getAllModes();
        int c = 0;
        // c always equals i, so items matches modes index for index; the click handler relies on
        // this when it uses which on modes.
        final SpannableString[] items = new SpannableString[modes.size()];
        for (int i = 0; i < modes.size(); i++) {
            items[c] = new SpannableString(modes.get(i).getName());
            items[c].setSpan(new TextAppearanceSpan(SmartPowerActivity.this, R.style.style1), 0, items[c].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            c++;
        }

        int selectedModeId;
        if (lower){
            selectedModeId = AppSettings.getSmartPowerLowerModeId(this);
        }else {
            selectedModeId = AppSettings.getSmartPowerHigherModeId(this);
        }
        // Falls back to the first row when the stored id matches no mode in the list.
        int checkedItem = 0;
        for (int i = 0; i < modes.size(); i++) {
            if (selectedModeId == modes.get(i).getId()) {
                checkedItem = i;
                break;
            }
        }

        new MaterialDialog.Builder(SmartPowerActivity.this)
                .setTitle(getResources().getString(R.string.mode_choice_dialog_title))
                .setSingleChoiceItems(items, checkedItem, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // which indexes both items and modes. The chosen mode's id is saved and
                        // its name shown at once, with no confirm step.
                        dialog.dismiss();
                        if (lower){
                            AppSettings.setSmartPowerLowerModeId(SmartPowerActivity.this,modes.get(which).getId());
                            lowerValue.setText(modes.get(which).getName());
                        }else {
                            AppSettings.setSmartPowerHigherModeId(SmartPowerActivity.this,modes.get(which).getId());
                            higherValue.setText(modes.get(which).getName());
                        }
                        return true;
                    }
                })
                .show();
    }
}
