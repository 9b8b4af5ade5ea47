/*
 * Plain stand-in for the in-app billing service, which is not rebuilt here: it reaches no store
 * and takes no payment. Setup succeeds, the inventory owns nothing and every purchase ends in a
 * failure result: the user has not paid. Only a test's own call to setPaid can mark a sku as paid.
 */
package com.brivetro.poker.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public final class IabHelper {
    /**
     * Only RESPONSE_OK makes IabResult.isSuccess true; every other code, such as
     * BILLING_UNAVAILABLE, counts as a failure.
     */
    static final int RESPONSE_OK = 0;
    static final int BILLING_UNAVAILABLE = 3;

    // Skus a test has marked as paid. Nothing in the app adds to it.
    private static final Set<String> paidSkus = new HashSet<String>();

    /**
     * Used only by initialize, for its main looper.
     */
    private final Context context;
    /**
     * Null until initialize runs; queryInventoryAsync posts to it, so calling that first throws a
     * NullPointerException.
     */
    private Handler handler;
    /**
     * Set by startSetup and cleared by dispose; only launchPurchaseFlow checks it.
     */
    private boolean setupDone;

    /**
     * The public key would check the store's signatures; the stand-in receives no signed data.
     */
    public IabHelper(Context context, String publicKey) {
        // The key is not kept.
        this.context = context;
    }

    /**
     * For tests only: marks a sku as paid (or unpaid again) for every helper.
     */
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            paidSkus.add(sku);
        } else {
            paidSkus.remove(sku);
        }
    }

    /**
     * Asynchronous answers are delivered on the context's main thread.
     */
    public void initialize() {
        handler = new Handler(context.getMainLooper());
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Answers synchronously, before startSetup returns, and never fails.
        setupDone = true;
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // The inventory is filled now, so a sku marked paid after this call but before the
        // listener runs is missing from it; its purchases carry a null payload.
        final Inventory inventory = new Inventory();
        for (String sku : paidSkus) {
            inventory.purchases.put(sku, new Purchase(sku, null));
        }
        // Posting delivers the answer after queryInventoryAsync has returned, never inside the
        // call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refreshed."), inventory);
            }
        });
    }

    /**
     * Throws IllegalStateException before setup or after dispose. An unpaid sku ends in a failure
     * result and no purchase; a paid one returns the purchase with the given payload.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up.");
        }
        // Payment is checked at launch time, and the listener is called before this method
        // returns.
        if (paidSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Purchase successful."), new Purchase(sku, extraData));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE, "No billing service: " + sku + " was not paid for."), null);
        }
    }

    /**
     * No purchase flow here starts another activity, so no result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        // Only setupDone changes: the handler and the paid skus stay, so queries still answer, and
        // startSetup makes purchases work again.
        setupDone = false;
    }
}
