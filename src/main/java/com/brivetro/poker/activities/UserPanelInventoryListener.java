/*
 * Receives the owned-items query started after billing setup and brings the activity up to date.
 * If a spectator purchase is present, it sets hasSpectatorAccess and persists it, then clears the
 * fragment's loading state and sets its highlight. It does nothing once the activity's helper has
 * been disposed.
 */
package com.brivetro.poker.activities;

import android.widget.Toast;

import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.billing.IabResult;
import com.brivetro.poker.utils.billing.Inventory;
import com.brivetro.poker.utils.billing.QueryInventoryFinishedListener;

final class UserPanelInventoryListener implements QueryInventoryFinishedListener {
    final UserPanelActivity activity;

    UserPanelInventoryListener(UserPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (activity.billingHelper == null)
            return;

        // On failure only a long toast is shown; the ownership flag and the fragment are left
        // unchanged.
        if (result.isFailure()) {
            Toast.makeText(activity,
                    "Failed to query inventory: " + result,
                    Toast.LENGTH_LONG).show();
        } else {
            // spectator mode already owned
            if (inventory.getPurchase("spectator") != null) {
                activity.hasSpectatorAccess = true;

                // set spectator mode purchased
                PreferenceStore.setSpectatorOwner(activity);
            }

            // The highlight follows hasSpectatorAccess, so it stays off when no spectator purchase
            // was found.
            if (activity.mainFragment != null) {
                activity.mainFragment.setLoading(false);
                activity.mainFragment.setHighlighted(activity.hasSpectatorAccess);
            }
        }
    }
}
