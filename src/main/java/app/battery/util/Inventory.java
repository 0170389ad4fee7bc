/*
 * One Purchase per sku in a HashMap: a second purchase with the same sku replaces the first, and
 * getPurchase of an unknown sku returns null.
 */
package app.battery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns at the store, by sku.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
