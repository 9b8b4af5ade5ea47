package com.brivetro.poker.activities;

final class TableActivityCallTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableActivityCallTask(TableActivity_ activity, String str1, String str2) {
        super(str1, str2);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperCallHand(activity);
        } catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
