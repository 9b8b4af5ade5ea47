/*
 * Posted two seconds after a first back press, it clears backPressedOnce so the next press warns
 * again.
 */
package com.brivetro.poker.activities;

final class UserPanelResetBackPressRunnable implements Runnable {
    final UserPanelActivity activity;

    UserPanelResetBackPressRunnable(UserPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.backPressedOnce = false;
    }
}
