/*
 * Shows a prompt offering to start the app when charging begins, with one button that turns that
 * setting on and one that just closes.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.AppSettings;

public class ChargePromptActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared on opening, before any button is pressed, so the prompt setting is off however
        // the screen is left.
        AppSettings.setShowChargePrompt(this, false);
        setContentView(R.layout.charge_prompt_layout);
        findViewById(R.id.neable_btn).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Set to true before finish(). Leaving by back or by
                                                            // the close button keeps the earlier value.
                                                            AppSettings.setStartAppOnCharging(getApplicationContext(),true);
                                                            finish();
                                                        }
                                                    }
        );
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                finish();
                                                            }
                                                        }
        );
    }
}
