/*
 * Task that TableActivity_.callHand schedules. doWork runs the inherited callHand through the
 * static callSuperCallHand helper. It hands any Throwable to the default uncaught exception
 * handler instead of letting it escape doWork.
 */
package com.brivetro.poker.activities;

final class TableActivityCallTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableActivityCallTask(TableActivity_ activity, String id, String serial) {
        super(id, serial);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperCallHand(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
