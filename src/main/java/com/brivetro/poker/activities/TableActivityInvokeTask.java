/*
 * Task that TableActivity_.standUpAndExit schedules. doWork runs the inherited standUpAndExit
 * through the static helper. It hands any Throwable to the default uncaught exception handler
 * instead of letting it escape doWork.
 */
package com.brivetro.poker.activities;

final class TableActivityInvokeTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableActivityInvokeTask(TableActivity_ activity, String id, String serial) {
        super(id, serial);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperStandUpAndExit(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
