package com.brivetro.poker.activities;

final class TableActivityInvokeTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;

    TableActivityInvokeTask(TableActivity_ activity, String str1, String str2) {
        super(str1, str2);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperStandUpAndExit(activity);
        } catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
