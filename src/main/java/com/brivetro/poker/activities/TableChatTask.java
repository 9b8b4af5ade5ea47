package com.brivetro.poker.activities;

final class TableChatTask extends org.valtelor.tasks.Task {
    final TableActivity_ activity;
    final String text;

    TableChatTask(TableActivity_ tableActivity, String id, String serial, String value) {
        super(id, serial);
        activity = tableActivity;
        text = value;
    }

    @Override
    public final void doWork() {
        try {
            TableActivity_.callSuperRebuySeat(activity, text);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
