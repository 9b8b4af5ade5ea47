/*
 * Runnable that passes the stored message to TableActivity_.callSuperShowError for the held
 * activity when run.
 */
package com.brivetro.poker.activities;

final class TableRefreshTask implements Runnable {
    final TableActivity_ activity;
    final String message;

    TableRefreshTask(TableActivity_ tableActivity, String message) {
        activity = tableActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        TableActivity_.callSuperShowError(activity, message);
    }
}
