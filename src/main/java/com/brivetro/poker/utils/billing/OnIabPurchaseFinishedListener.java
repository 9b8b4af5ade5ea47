/*
 * Callback that IabHelper.launchPurchaseFlow calls synchronously with the outcome and, only on
 * success, the purchase.
 */
package com.brivetro.poker.utils.billing;

/**
 * Told when a purchase flow ends; the purchase is null unless it succeeded.
 */
public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
