/*
 * Holds owned purchases keyed by sku; IabHelper.queryInventoryAsync writes the package-private map
 * before handing the inventory to its listener.
 */
package com.brivetro.poker.utils.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the user owns, by sku.
 */
public final class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * Null when the sku is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
