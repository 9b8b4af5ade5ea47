/*
 * Callback that receives the result and the filled inventory, posted to the main thread.
 */
package com.brivetro.poker.utils.billing;

/**
 * Told when IabHelper.queryInventoryAsync has the owned products.
 */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
