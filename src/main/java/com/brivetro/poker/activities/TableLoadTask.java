/*
 * Task whose doWork calls TableActivity_.callSuperFoldHand for the held activity. Its id and
 * serial go to the Task superclass.
 */
package com.brivetro.poker.activities;

final class TableLoadTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableLoadTask(TableActivity_ tableActivity, String id, String serial) {
        super(id, serial);
        activity = tableActivity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperFoldHand(activity);
            return;
        } catch (Throwable throwable) {
            // Failures go to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
