/*
 * Defers a call to JoinTableActivity_.callSuperWaitForConnection for the held activity until the
 * Runnable is run.
 */
package com.brivetro.poker.activities;

final class JoinTableRefreshTask implements Runnable {
    final JoinTableActivity_ activity;

    JoinTableRefreshTask(JoinTableActivity_ joinTableActivity) {
        activity = joinTableActivity;
    }

    @Override
    public final void run() {
        JoinTableActivity_.callSuperWaitForConnection(activity);
    }
}
