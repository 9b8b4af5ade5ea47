package com.brivetro.poker.table;

final class ShowProgressRunnable implements Runnable {
	final EditTableFragment2 fragment;
	final boolean status;

    ShowProgressRunnable(EditTableFragment2 fragment, boolean status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
	public final void run() {
        // Posted to the main looper by EditTableFragment2.setLoading.
        this.fragment.superSetLoading(this.status);
    }
}
