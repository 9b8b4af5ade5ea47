/*
 * Finishes the spectator purchase started in onWatchTable. It clears actionInProgress first, so
 * another action is possible whatever the outcome. It returns if the helper was disposed,
 * otherwise stops the loading state, and returns quietly on failure.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.billing.IabResult;
import com.brivetro.poker.utils.billing.OnIabPurchaseFinishedListener;
import com.brivetro.poker.utils.billing.Purchase;

final class UserPanelPurchaseListener implements OnIabPurchaseFinishedListener {
    final UserPanelActivity activity;

    UserPanelPurchaseListener(UserPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        activity.actionInProgress = false;

        if (activity.billingHelper == null)
            return;

        activity.mainFragment.setLoading(false);

        if (result.isFailure()) {
            return;
        }
        // A missing purchase, or a payload that differs from the stored one, shows an error
        // dialog. Only a matching payload for sku "spectator" sets and persists access and
        // highlights the fragment.
        if ((purchase != null) && UserPanelActivity.isPayloadValid(activity, purchase)) {
            // set spectator mode purchased
            if (purchase.getSku().equals("spectator")) {
                activity.hasSpectatorAccess = true;
                PreferenceStore.setSpectatorOwner(activity);
                activity.mainFragment.setHighlighted(true);
            }
        } else {
            UserPanelActivity.showErrorDialog(activity, "Error purchasing. Authenticity verification failed.");
        }
    }
}
