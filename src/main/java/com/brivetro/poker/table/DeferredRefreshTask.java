package com.brivetro.poker.table;

/**
 * Runnable that calls the inherited setLoading with the flag captured at construction, so it can
 * be posted and run later.
 */
final class DeferredRefreshTask implements Runnable {
    final StartMenuScreenFragment fragment;
    final boolean loading;

    DeferredRefreshTask(StartMenuScreenFragment fragment, boolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public final void run() {
        this.fragment.superSetLoading(this.loading);
    }
}
