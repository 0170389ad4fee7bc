/*
 * Shows a full-screen prompt to update the app. onCreate binds views with ButterKnife, stores the
 * time the prompt was shown in ConfigPrefs, and logs an analytics event. The close icon opens
 * MainActivity and finishes. The update text opens this app's Play Store page, falling back to the
 * web store page. Back is ignored, so the two buttons are the only ways out.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.ConfigPrefs;

public class UpdateInstallActivity extends BaseActivity {
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.tv_update)
    TextView mTvUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_and_install);
        ButterKnife.bind(this);
        // Stored as epoch milliseconds under "install_activity_show_time".
        ConfigPrefs.setAppLong("install_activity_show_time", System.currentTimeMillis());
        AnalyticsTracker.logEvent("show_activity", "updateinstall_activity");
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before finish() so the task still has a screen once this
                // one closes.
                startActivity(new Intent(UpdateInstallActivity.this,MainActivity.class));
                finish();
                AnalyticsTracker.logEvent("updateinstall_activity", "close点击");
            }
        });

        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getPackageName())) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricts the intent to the Play Store app. If that app is missing,
                    // startActivity throws and the catch below opens the web page instead.
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The same listing is opened as a web URL for any app that handles
                        // ACTION_VIEW. A second failure is only printed.
                        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(webIntent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Logged on every tap, whether or not either store launch succeeded.
                AnalyticsTracker.logEvent("updateinstall_activity", "update点击");


            }
        });
    }

    /**
     * Empty on purpose, so Back neither finishes nor navigates.
     */
    @Override
    public void onBackPressed() {

    }
}
