/*
 * Runnable that calls StartMenuActivity_.callSuperHideLoading for the held activity when run.
 */
package com.brivetro.poker.activities;

final class StartMenuRefreshTask implements Runnable {
    final StartMenuActivity_ activity;

    StartMenuRefreshTask(StartMenuActivity_ startMenuActivity) {
        activity = startMenuActivity;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperHideLoading(activity);
    }
}
