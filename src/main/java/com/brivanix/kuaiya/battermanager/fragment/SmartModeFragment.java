/*
 * Shows the smart power-saving status and opens SmartPowerActivity so the user can change it.
 * onCreateView preloads a native ad, inflates the layout, wires the button and shows a banner.
 * onResume fills in the on/off label and a sentence naming the battery threshold and the mode used
 * below it. Because that text is rebuilt on every resume, returning from SmartPowerActivity
 * refreshes it without any result handling.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.csr.SmartPowerActivity;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;
import app.battery.util.ModeDatabase;
import app.battery.util.PromoAdHelper;

/**
 * 智能省电
 */
public class SmartModeFragment extends Fragment {

    /**
     * Kept as a field so loadAdView can find the banner container after onCreateView.
     */
    View rootView;
    TextView powerOffText, powerValueText;

    public static SmartModeFragment newInstance() {
        return new SmartModeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PromoAdHelper.preloadNativeAd(MainApplication.instance, 0);
        rootView = inflater.inflate(R.layout.smart_mode_fragment, container, false);
        powerOffText = (TextView) rootView.findViewById(R.id.smart_power_off_text);
        powerValueText = (TextView) rootView.findViewById(R.id.smart_power_value);
        rootView.findViewById(R.id.smart_power_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),SmartPowerActivity.class);
                        // Request code 100; on return the fragment refreshes from onResume rather
                        // than from a result.
                        startActivityForResult(intent,100);
                    }
                }
        );
        loadAdView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        powerOffText.setText(AppSettings.getSmartPowerEnable(getActivity())?R.string.ON:R.string.OFF);
        String powerValue = AppSettings.getSmartPower(getActivity())+"%";
        int modeLowerID = AppSettings.getSmartPowerLowerModeId(getActivity());
        String message = getString(R.string.lower_than_message);
        // The format gets one argument such as "30%-<mode name>"; the result of findModeById is
        // dereferenced directly, so the stored lower mode id must exist in ModeDatabase.
        message = String.format(message,powerValue+"-"+ ModeDatabase.getInstance(getActivity()).findModeById(modeLowerID).getName());
        SpannableString spannableString = new SpannableString(message);
        // The whole message is tinted grey first, and then the threshold text gets its own green
        // span.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#87000000"));
        spannableString.setSpan(colorSpan,0,message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xFF07B999);
        // indexOf finds the first occurrence of the threshold: for a message "Lower than
        // 30%-Saver", the green span covers indices 11 to 14.
        spannableString.setSpan(colorSpan1,message.indexOf(powerValue),message.indexOf(powerValue)+powerValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        powerValueText.setText(spannableString);
    }

    public void loadAdView() {
        try {
            // Any exception from showing the banner is swallowed, so onCreateView still returns
            // its view.
            PromoAdHelper.showBannerAd((FrameLayout) rootView.findViewById(R.id.fl_adView_smart_mode), 0, "BatteryCenter第二个条目");
        } catch (Exception e) {
        }


    }
}
