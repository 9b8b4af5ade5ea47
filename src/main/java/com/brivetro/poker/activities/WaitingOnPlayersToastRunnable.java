/*
 * Runs on the main looper and shows the toast through the inherited showToast; calling the
 * override would just post another runnable.
 */
package com.brivetro.poker.activities;

final class WaitingOnPlayersToastRunnable implements Runnable {
    final WaitingOnPlayersActivity_ activity;
    final String text;

    WaitingOnPlayersToastRunnable(WaitingOnPlayersActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        WaitingOnPlayersActivity_.callSuperShowToast(activity, text);
    }
}
