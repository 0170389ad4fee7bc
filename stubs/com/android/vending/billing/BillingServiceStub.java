/*
 * Keeps owned items in static memory for this process only, and buy answers at once with its
 * result Intent, unlike the Play Store, which keeps purchases on its servers and shows its
 * purchase screen first.
 */
package com.android.vending.billing;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service (the Play Store app), which this build cannot
 * reach. It answers unpaid: nothing is owned and a purchase does not go through, it fails with
 * RESULT_ERROR. Only a test's own call to setPaid(true) lets purchases go through; an item bought
 * then stays owned until it is consumed.
 */
public final class BillingServiceStub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    /** Extras of the purchase screen's result. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_TOKEN = "INAPP_PURCHASE_TOKEN";

    private static boolean paid;
    /** Owned items: sku to purchase token. */
    private static final Map<String, String> owned = new HashMap<>();
    private static int nextToken = 1;

    private BillingServiceStub() {
    }

    /** For tests only. Unpaid (the default) also forgets what was owned. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
        if (!paid) {
            owned.clear();
        }
    }

    /** The owned items, sku to purchase token. */
    public static synchronized Map<String, String> getPurchases() {
        return new HashMap<>(owned);
    }

    /**
     * Runs the store's purchase screen for the item and gives back the data it returns: the
     * response code and, on success, the purchase token.
     */
    public static synchronized Intent buy(String sku) {
        Intent data = new Intent();
        if (!paid) {
            data.putExtra(RESPONSE_CODE, RESULT_ERROR);
        } else if (owned.containsKey(sku)) {
            data.putExtra(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
        } else {
            String token = "token-" + sku + "-" + nextToken++;
            owned.put(sku, token);
            data.putExtra(RESPONSE_CODE, RESULT_OK);
            data.putExtra(INAPP_PURCHASE_TOKEN, token);
        }
        return data;
    }

    /** The item bought with this token is no longer owned. */
    public static synchronized void consume(String token) {
        owned.values().remove(token);
    }
}
