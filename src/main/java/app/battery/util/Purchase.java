/*
 * Holds an item's sku and purchase token; Inventory files purchases by getSku(), and consume()
 * hands the token to BillingServiceStub.
 */
package app.battery.util;

import com.android.vending.billing.BillingServiceStub;

/**
 * An item bought at the store, with the token the store gave its purchase.
 */
public class Purchase {
    private final String sku;
    /**
     * Only ever passed to the store on consume; no getter exposes it.
     */
    private final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    /** Uses the item up at the store, which then no longer counts it as owned. */
    public void consume() {
        BillingServiceStub.consume(token);
    }
}
