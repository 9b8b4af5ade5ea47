/*
 * Defers a call to JoinRoomActivity_.callSuperWaitForConnection for the held activity until the
 * Runnable is run.
 */
package com.brivetro.poker.activities;

final class JoinRoomRefreshTask implements Runnable {
    final JoinRoomActivity_ activity;

    JoinRoomRefreshTask(JoinRoomActivity_ joinRoomActivity) {
        activity = joinRoomActivity;
    }

    @Override
    public final void run() {
        JoinRoomActivity_.callSuperWaitForConnection(activity);
    }
}
