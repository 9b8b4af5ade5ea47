package com.brivetro.poker.table;

/**
 * Runnable that calls the inherited setLoading with the flag captured at construction, so it can
 * be posted and run later.
 */
final class DeferredRefreshTask implements Runnable {
    final StartMenuScreenFragment tableView;
    final boolean animated;

    DeferredRefreshTask(StartMenuScreenFragment tableView, boolean animated) {
        this.tableView = tableView;
        this.animated = animated;
    }

    @Override
    public final void run() {
        this.tableView.superSetLoading(this.animated);
    }
}
