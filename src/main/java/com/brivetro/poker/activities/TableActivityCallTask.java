package com.brivetro.poker.activities;

final class TableActivityCallTask extends org.a.a.b {
    final TableActivity_ activity;

    TableActivityCallTask(TableActivity_ activity, String str1, String str2) {
        super(str1, str2);
        this.activity = activity;
    }

    @Override
    public final void a() {
        try {
            TableActivity_.callSuperLeaveSeat(activity);
        } catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
