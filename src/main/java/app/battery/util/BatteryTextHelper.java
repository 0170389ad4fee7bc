/*
 * Fills TextViews with battery and cleanup text: a three-part styled junk-size message, capacity,
 * temperature and voltage taken from PowerModeHelper's shared battery state, and a cycling dots
 * indicator. Every method is static, and each writes directly into the views it is given.
 */
package app.battery.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.google.gson.Gson;
import com.tools.doc.battery.R;

import java.util.Random;

public class BatteryTextHelper {

    public static void setJunkFilesText(TextView textView) {
        String junkFirst = MainApplication.instance.getResources().getString(R.string.junk_files_found);
        // The random size runs from 250 to 499 inclusive, since nextInt(250) yields 0 to 249. The
        // surrounding spaces keep the number apart from both strings and fall inside the middle
        // span.
        String junkMiddle = " " + (250 + new Random().nextInt(250)) + "MB ";
        String junkEnd = MainApplication.instance.getResources().getString(R.string.junk_files_clean);
        String junkAllText = junkFirst + junkMiddle + junkEnd;

        /** 设置字体颜色和大小  1st main color*/
        Spannable spannable = new SpannableString(junkAllText);

        // Three adjacent spans cover the whole text without overlap: style1 on the leading string,
        // style2 on the number and its spaces, and style1 again on the trailing string.
        TextAppearanceSpan span1 = new TextAppearanceSpan(
                MainApplication.instance, R.style.style1);
        spannable.setSpan(span1, 0, junkFirst.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan span2 = new TextAppearanceSpan(
                MainApplication.instance, R.style.style2);
        spannable.setSpan(span2, junkFirst.length(),
                junkFirst.length() + junkMiddle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan span3 = new TextAppearanceSpan(
                MainApplication.instance, R.style.style1);
        spannable.setSpan(span3,
                junkFirst.length() + junkMiddle.length(), junkAllText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (textView != null) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Capacity shows the Unknowna string until a total is known. A total saved in AppSettings
     * overrides PowerModeHelper's capacity. Either total is scaled by the charge level, so 4000
     * mAh at level 75 shows 3000mAH.
     */
    public static void updateBatteryInfo(TextView mBatteryCapity, TextView mBatteryTemperature, TextView mBatteryVoltage, Context context) {
        Gson gson = new Gson();
        mBatteryCapity.setText(R.string.Unknowna);
        int power = PowerModeHelper.batteryInfo.getLevel();
        if (PowerModeHelper.capacityMah != null) {
            int mAhPower = Integer.parseInt(PowerModeHelper.capacityMah) * power / 100;
            mBatteryCapity.setText(mAhPower + "mAH");
        }
        String json = AppSettings.getBatteryDetails(context);
        // An empty stored string means no details were saved, so the PowerModeHelper value or the
        // placeholder stays.
        if (!json.equalsIgnoreCase("")) {
            Battery_Details details = gson.fromJson(json, Battery_Details.class);
            int mAhPower = Integer.parseInt(details.getBatterymAH()) * power / 100;
            mBatteryCapity.setText(mAhPower + "mAH");
        }
        // The raw value is divided by ten, so a reading of 325 is shown as 32.5℃.
        float temperature = Float.parseFloat(String.valueOf(PowerModeHelper.batteryInfo.getTemperature()));
        mBatteryTemperature.setText(temperature / 10 + "℃");
        float voltage = (float) PowerModeHelper.batteryInfo.getVoltage();
        // The value is divided by 1000 and rounded to one decimal: 4187 becomes 4.187, times 10 is
        // 41.87, rounds to 42, and shows as 4.2V.
        mBatteryVoltage.setText((float) (Math.round(voltage / 1000 * 10)) / 10 + "V");

    }

    /**
     * add three dots to show the loading status
     * @param tv
     */
    public static  void cycleDots(TextView tv){
        // Steps from empty to one, two and three dots, then wraps back to empty. Surrounding
        // spaces are trimmed first, and text that is none of these four is left unchanged.
        String dots = tv.getText().toString().trim();
        if(".".equals(dots)){
            tv.setText("..");
        }else if("..".equals(dots)){
            tv.setText("...");
        }else if("...".equals(dots)){
            tv.setText("");
        }else if("".equals(dots)){
            tv.setText(".");
        }
    }
}
