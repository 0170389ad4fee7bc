/*
 * Shows a full-screen ad on creation when the custom-alert switch is on, tagged with the class's
 * simple name plus "_alert", after the base setup.
 */
package com.brivanix.kuaiya.battermanager.common;

import android.os.Bundle;

import app.battery.util.AdSwitches;
import app.battery.util.PromoAdHelper;

public class AlertBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AdSwitches.isCustomAlertFullAdOn()) {
            PromoAdHelper.showFullAd(getClass().getSimpleName() + "_alert", 0);
        }
    }
}
