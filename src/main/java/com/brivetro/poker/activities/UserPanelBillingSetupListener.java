/*
 * Handles the end of the billing setup started by showMainFragment. On failure it shows a short
 * toast with the result. On success, if the activity still has its helper, it starts the
 * asynchronous inventory query that reports to inventoryListener.
 */
package com.brivetro.poker.activities;

import android.widget.Toast;

import com.brivetro.poker.utils.billing.IabResult;
import com.brivetro.poker.utils.billing.OnIabSetupFinishedListener;

final class UserPanelBillingSetupListener implements OnIabSetupFinishedListener {
    final UserPanelActivity activity;

    UserPanelBillingSetupListener(UserPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Toast.makeText(activity,
                    "Problem setting up in-app billing: " + result,
                    Toast.LENGTH_SHORT).show();
        } // Hooray, IAB is fully set up!  Now, let's get an inventory of stuff we own.
        else if (activity.billingHelper != null) {
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        }
    }
}
