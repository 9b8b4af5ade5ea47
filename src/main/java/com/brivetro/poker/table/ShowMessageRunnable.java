/*
 * Carries a fragment and a message, so that superShowToast can run later on whatever thread
 * executes this Runnable.
 */
package com.brivetro.poker.table;

final class ShowMessageRunnable implements Runnable {
	final EditTableFragment_ fragment;
	final String message;

    ShowMessageRunnable(EditTableFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
	public final void run() {
        // Posted to the main looper by EditTableFragment_.showToast.
        this.fragment.superShowToast(this.message);
    }
}
