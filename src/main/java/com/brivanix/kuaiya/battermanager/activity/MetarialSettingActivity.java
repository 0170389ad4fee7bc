/*
 * Sets the layout and installs the titled toolbar with its back arrow. On a fresh start only, it
 * then places SettingsFragment in the content frame.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.fragment.SettingsFragment;
import com.tools.doc.battery.R;

import app.battery.util.ToolbarHelper;

/**
 * Settings screen, opened from the main menu: a toolbar above SettingsFragment.
 */
public class MetarialSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metarial_setting);
        ToolbarHelper.setupToolbar(R.string.settings_title, (Toolbar) findViewById(R.id.toolbar), this);
        // After a recreation the framework restores the fragment itself.
        if (savedInstanceState == null) {
            // replace leaves the frame holding only this fragment, and commit runs asynchronously
            // after onCreate returns.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fl_ams_content, new SettingsFragment())
                    .commit();
        }
    }
}
