/*
 * Sells the single in-app product "vip". onCreate starts IabHelper setup asynchronously; once
 * setup succeeds it registers a receiver for purchase-update broadcasts and queries inventory, and
 * each later broadcast repeats that query through receivedBroadcast. Tapping buy launches the
 * purchase flow, whose result returns through onActivityResult into the helper and then to the
 * purchase listener. On success that listener records VIP status in preferences and swaps the
 * purchase panel for the congratulations image.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.utils.billing.IabBroadcastReceiver;
import com.brivanix.kuaiya.battermanager.utils.billing.IabHelper;
import com.tools.doc.battery.R;

import app.battery.util.AnalyticsTracker;
import app.battery.util.BillingResult;
import app.battery.util.ConfigPrefs;
import app.battery.util.Inventory;
import app.battery.util.Purchase;
import app.battery.util.WindowHelper;

import java.util.ArrayList;

public class PurchaseActivity extends BaseActivity implements IabBroadcastReceiver.BroadcastListener {

    @Bind(R.id.tv_original_price)
    TextView mOriginalPrice;
    @Bind(R.id.tv_buy)
    TextView mTvBuy;
    @Bind(R.id.iv_back_vip)
    ImageView mIvBack;
    @Bind(R.id.rl_purchase)
    RelativeLayout rl_purchase;
    @Bind(R.id.iv_congratulations)
    ImageView mCongratulations;
    private Context context;
    /**
     * Stays null unless billing setup succeeds, and onDestroy relies on that to unregister only
     * what was registered.
     */
    IabBroadcastReceiver billingReceiver;
    IabHelper billingHelper;
    String logTag = "PurchaseActivity";
    /**
     * Product ids for the inventory query; holds "vip" once onCreate has run.
     */
    ArrayList<String> skuList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pruchase);
        ButterKnife.bind(this);
        context = this;
        WindowHelper.setStatusBarColor(this, context.getResources().getColor(R.color.color_green_00bfa7));
        /** 原价加上删除线*/
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Setup is asynchronous, so the receiver and the inventory query below are only reached
        // inside onIabSetupFinished after success.
        String inAppKey = getResources().getString(R.string.google_iap_id);
        billingHelper = new IabHelper(PurchaseActivity.this, inAppKey);
        billingHelper.enableDebugLogging(true);
        skuList.add("vip");
        billingHelper.startSetup(new IabHelper.SetupFinishedListener() {
            public void onIabSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(logTag, "result为空");
                    // Returning here leaves billingReceiver null, so nothing is registered and
                    // onDestroy skips unregistering.
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) {
                    Log.e(logTag, "iabhelper为空");
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                billingReceiver = new IabBroadcastReceiver(PurchaseActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(billingReceiver, broadcastFilter);

                Log.e(logTag, "Setup successful. Querying inventory.");
                try {
                    // If another helper operation is still running, this throws and the initial
                    // inventory check is skipped with only a log line.
                    billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e(logTag, "Error querying inventory. Another async operation in progress.");
                    return;
                }
            }
        });
        AnalyticsTracker.logEvent("show_activity", "purchase_activity");
    }


    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "click", "back");
        // Result code 2 marks a back exit for the caller; the back icon below sets the same code.
        setResult(2);
        finish();
    }

    @OnClick({R.id.iv_back_vip, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_vip:
                AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "click", "back");
                setResult(2);
                finish();
                break;
            case R.id.tv_buy:
                try {
                    // Ends the helper's current async operation before launching, so a
                    // still-running inventory query does not block the purchase flow.
                    billingHelper.endAsync();
                    // onActivityResult hands back request code 10001 to handleActivityResult,
                    // which matches it to this flow. The last argument is an empty payload string.
                    billingHelper.launchPurchaseFlow(PurchaseActivity.this, "vip", 10001, new IabHelper.PurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
                            Log.e(logTag, "purchase finished");
                            if (result.isFailure()) {
                                // Handle error; -1005 means the user cancelled
                                if (result.getResponse() == -1005) {
                                    AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "purchase", "cancel");
                                } else {
                                    AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "purchase", "failed");
                                }
                            } else {
                                // On success the VIP flag is written first, then the purchase
                                // panel is hidden and the congratulations image shown.
                                AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "purchase", "success");
                                ConfigPrefs.setBoolean(PurchaseActivity.this, "sp_is_vip", true);
                                /** vip 购买完成*/
                                ConfigPrefs.setAppBoolean("mSpSafeReport",false);
                                rl_purchase.setVisibility(View.GONE);
                                mCongratulations.setVisibility(View.VISIBLE);
                            }
                        }
                    }, "");
                } catch (Exception e) {
                    // Any exception from endAsync or the launch is only logged, and the click is
                    // still tracked below.
                    Log.e(logTag, "Error launching purchase flow. Another async operation in progress.");
                }
                AnalyticsTracker.getInstance(context).trackEventParam("purchase_activity", "click", "purchase");
                break;
        }
    }

    /**
     * Runs after each inventory query. When "vip" is owned, it passes that purchase to
     * handlePurchase.
     */
    IabHelper.QueryInventoryListener inventoryListener = new IabHelper.QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) {
                Log.e(logTag, "mHelper为空");
                return;
            }
            // Is it a failure?
            if (result.isFailure()) {
                Log.e(logTag, "Failed to query inventory: " + result);
                return;
            }

            // Check whether the vip item is owned.
            Purchase goods = inv.getPurchase("vip");

            // handlePurchase always returns true, so any owned "vip" purchase is consumed and ends
            // at this log line.
            if (goods != null && handlePurchase(goods)) {
                Log.e(logTag, "We have goods.");
                return;
            }

        }


    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult("+requestCode + "," + resultCode + "," + data);
        // Billing results go to the helper first, and only results it does not claim reach the
        // default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(logTag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingReceiver != null) {
            unregisterReceiver(billingReceiver);
        }
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e(logTag, "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Calls consume on the purchase and always reports it as handled.
     */
    boolean handlePurchase(Purchase purchase) {
        purchase.consume();
        return true;
    }
}
