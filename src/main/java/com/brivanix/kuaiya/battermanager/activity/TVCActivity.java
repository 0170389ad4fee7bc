/*
 * Shows battery details in a tabbed ViewPager and keeps them current from the
 * ACTION_BATTERY_CHANGED broadcast. onCreate first reads the starting tab from the launching
 * intent, then finds the views, then registers the receiver. Because that broadcast is sticky, the
 * receiver fires right after registration. Each delivery copies the battery extras into the static
 * PowerModeHelper.batteryInfo. The first delivery builds the pager adapter and selects the
 * requested tab, and later deliveries only ask the adapter to refresh its fragments. The receiver
 * is unregistered in onDestroy, and Back goes through MainActivity.restartWithFlag instead of the
 * default behaviour.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.adapter.TVCPagerAdapter;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.PowerModeHelper;
import app.battery.util.ToolbarHelper;
import app.battery.util.WindowHelper;

public class TVCActivity extends BaseActivity {

    private TVCPagerAdapter pagerAdapter;
    /**
     * Runs on the main thread for each battery broadcast. The view and tab fields must already be
     * set by onCreate before this can run.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

                 health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                Log.e("health",health+"");

                iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
                Log.e("icon_small",iconSmall+"");

                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                Log.e("plugged",plugged+"");

                present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            Log.e("present",present+"");

            technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            Log.e("technology",technology+"");

                 temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            Log.e("temperature",temperature+"");

                 voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            Log.e("voltage",voltage+"");

                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.e("level",level+"");

                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            Log.e("status",status+"");

                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            Log.e("scale",scale+"");

            // Integer division truncates. For example, level 7 on a scale of 9 gives 700 / 9 = 77,
            // and level 45 of 100 gives 45.
            percent = (level*100) / scale;

             // Only these eight readings reach the shared batteryInfo. iconSmall, present and
             // percent stay in this activity's fields.
             PowerModeHelper.batteryInfo.setHealth(health);
             PowerModeHelper.batteryInfo.setLevel(level);
             PowerModeHelper.batteryInfo.setPlugged(plugged);
             PowerModeHelper.batteryInfo.setScale(scale);
             PowerModeHelper.batteryInfo.setStatus(status);
             PowerModeHelper.batteryInfo.setTechnology(technology);
             PowerModeHelper.batteryInfo.setTemperature(temperature);
             PowerModeHelper.batteryInfo.setVoltage(voltage);
              // A null adapter marks the first delivery, which is the one registerReceiver
              // triggers at once because the broadcast is sticky.
              if (pagerAdapter == null) {
            pagerAdapter = new TVCPagerAdapter(getSupportFragmentManager(), TVCActivity.this);
            // Keeps up to two pages on either side of the current one alive instead of recreating
            // them on swipe.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // tab counts from 1 while TabLayout indexes from 0, so the default tab 2 selects index
            // 1.
            tabLayout.getTabAt(tab-1).select();//这里要-1
        } else {
            // Later broadcasts reuse the existing adapter, so tab is not applied again here.
            pagerAdapter.refreshFragments();
        }
        }
    };
    ViewPager viewPager;
    TabLayout tabLayout;
    Toolbar toolbar;
    private int level;
    private String technology;
    private int temperature;
    private int voltage;
    private int status;
    private int scale;
    private int health;
    private int iconSmall;
    private int plugged;
    private boolean present;
    private int percent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_center_layout);
        // Called directly so the launching intent's "tab" extra is read before the receiver
        // registered below can use it.
        onNewIntent(getIntent());
        WindowHelper.initWindow(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ToolbarHelper.setupToolbar(R.string.tab_information_title, toolbar, this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gets the information title, and every other position gets the time
                // title.
                toolbar.setTitle(position == 0 ? R.string.tab_information_title : R.string.tab_time_title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must stay after the findViewById calls, since the immediate sticky delivery touches
        // viewPager and tabLayout.
        registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * One-based tab index. The initializer is overwritten in onCreate, where a missing extra gives
     * 2.
     */
    private int tab = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A value from a later intent takes effect only if the adapter has not been built yet.
        tab = intent.getIntExtra("tab", 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would keep a reference
        // to this finished activity.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on Back does not happen here.
        MainActivity.restartWithFlag(this, true);
    }

    /**
     * tab is one-based, matching the tab - 1 conversion when the pager is first built.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, TVCActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }
}
