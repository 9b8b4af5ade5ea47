/*
 * Task that holds an amount string and passes it to TableActivity_.callSuperRaiseHand for the held
 * activity in doWork.
 */
package com.brivetro.poker.activities;

final class TableJoinTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;
    final String amount;

    TableJoinTask(TableActivity_ tableActivity, String id, String serial, String amount) {
        super(id, serial);
        activity = tableActivity;
        this.amount = amount;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperRaiseHand(activity, amount);
            return;
        } catch (Throwable throwable) {
            // Failures go to the current thread's default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
