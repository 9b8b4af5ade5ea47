/*
 * Carries a fragment and a loading flag, so that superSetLoading can run later on whatever thread
 * executes this Runnable.
 */
package com.brivetro.poker.table;

final class ShowProgressRunnable implements Runnable {
	final EditTableFragment_ fragment;
	final boolean status;

    ShowProgressRunnable(EditTableFragment_ fragment, boolean status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
	public final void run() {
        // Posted to the main looper by EditTableFragment_.setLoading.
        this.fragment.superSetLoading(this.status);
    }
}
