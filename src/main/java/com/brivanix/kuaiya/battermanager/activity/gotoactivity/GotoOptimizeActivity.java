/*
 * Passes taps on the low-battery notification straight through. It removes that notification, logs
 * the tap, opens OptimizeActivity with the isOptimizeq extra set to true, and finishes itself so
 * it does not stay on the back stack.
 */
package com.brivanix.kuaiya.battermanager.activity.gotoactivity;

import android.content.Intent;
import android.os.Bundle;

import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.BatteryNotification;

public class GotoOptimizeActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_optimize);
        BatteryNotification.cancelLowBatteryNotification(this);
        AnalyticsTracker.logAction("电池少于30被点击");
        Intent intent = new Intent(this,OptimizeActivity.class);
        intent.putExtra("isOptimizeq",true);
        startActivity(intent);
        finish();
    }

}
