package com.brivetro.poker.activities;

final class TableJoinTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;
    final String text;

    TableJoinTask(TableActivity_ tableActivity, String id, String serial, String value) {
        super(id, serial);
        activity = tableActivity;
        text = value;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperRaiseHand(activity, text);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
