/*
 * Task whose doWork calls TableActivity_.callSuperActivateTable for the held activity. Its id and
 * serial go to the Task superclass.
 */
package com.brivetro.poker.activities;

final class TableSyncTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableSyncTask(TableActivity_ tableActivity, String id, String serial) {
        super(id, serial);
        activity = tableActivity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperActivateTable(activity);
            return;
        } catch (Throwable throwable) {
            // Failures go to the current thread's default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
