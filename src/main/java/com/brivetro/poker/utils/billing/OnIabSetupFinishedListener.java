/*
 * Callback that IabHelper.startSetup invokes at once, always with a success result.
 */
package com.brivetro.poker.utils.billing;

/**
 * Told when IabHelper.startSetup has finished.
 */
public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
