/*
 * Task that holds a buy-in string and passes it to TableActivity_.callSuperRebuySeat for the held
 * activity in doWork.
 */
package com.brivetro.poker.activities;

final class TableChatTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;
    final String buyIn;

    TableChatTask(TableActivity_ tableActivity, String id, String serial, String buyIn) {
        super(id, serial);
        activity = tableActivity;
        this.buyIn = buyIn;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperRebuySeat(activity, buyIn);
            return;
        } catch (Throwable throwable) {
            // A failure goes to the current thread's default uncaught exception handler rather
            // than leaving doWork.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
