package com.brivetro.poker.table;

final class ShowMessageRunnable implements Runnable {
	final EditTableFragment2 fragment;
	final String message;

    ShowMessageRunnable(EditTableFragment2 fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
	public final void run() {
        // Posted to the main looper by EditTableFragment2.showToast.
        this.fragment.superShowToast(this.message);
    }
}
