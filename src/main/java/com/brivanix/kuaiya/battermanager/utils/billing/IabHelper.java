package com.brivanix.kuaiya.battermanager.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.vending.billing.BillingServiceStub;

import java.util.List;
import java.util.Map;

import app.battery.util.BillingResult;
import app.battery.util.Inventory;
import app.battery.util.Purchase;

/**
 * The app's in-app billing helper over the store's billing service: set up, query what the user
 * owns, and buy an item. One asynchronous operation runs at a time.
 */
public class IabHelper {
    private static final int BILLING_RESPONSE_RESULT_OK = BillingServiceStub.RESULT_OK;

    private static final String TAG = "IabHelper";

    private final Context context;

    private boolean debugLog;
    private boolean asyncInProgress;
    private String asyncOperation = "";

    private int requestCode = -1;
    private String purchasingSku;
    private PurchaseFinishedListener purchaseListener;

    /**
     * @param context the calling screen
     * @param base64PublicKey the store's public key for this app; the stand-in store signs no
     *                        purchase data, so there is nothing to verify with it
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public interface SetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inv);
    }

    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /** Connects to the billing service; the stand-in is always there. */
    public void startSetup(SetupFinishedListener listener) {
        logDebug("Billing service connected.");
        listener.onIabSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /** Ends the running asynchronous operation, so that another can start. */
    public synchronized void endAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    /**
     * Reads the owned items from the store off the main thread and hands them to the listener on
     * the main thread. The sku lists are the items whose details would be read too; no caller
     * uses details, so only purchases are read.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                for (Map.Entry<String, String> owned : BillingServiceStub.getPurchases().entrySet()) {
                    inventory.addPurchase(new Purchase(owned.getKey(), owned.getValue()));
                }
                final BillingResult result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                endAsync();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs the store's purchase screen for the item. Its result comes back through
     * handleActivityResult with the given request code, which then tells the listener.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        this.requestCode = requestCode;
        purchasingSku = sku;
        purchaseListener = listener;
        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        Intent data = BillingServiceStub.buy(sku);
        handleActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Handles the result of the purchase screen started by launchPurchaseFlow.
     *
     * @return false when the result is not for a purchase in progress
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        endAsync();

        BillingResult result;
        Purchase purchase = null;
        int response = data.getIntExtra(BillingServiceStub.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (response == BILLING_RESPONSE_RESULT_OK) {
            purchase = new Purchase(purchasingSku, data.getStringExtra(BillingServiceStub.INAPP_PURCHASE_TOKEN));
            result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success");
        } else {
            result = new BillingResult(response, "Problem purchasing item.");
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }
}
