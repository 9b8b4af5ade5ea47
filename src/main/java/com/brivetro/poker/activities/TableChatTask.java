package com.brivetro.poker.activities;

final class TableChatTask extends org.a.a.b {
    final TableActivity_ activity;
    final String text;

    TableChatTask(TableActivity_ tableActivity, String id, String serial, String value) {
        super(id, serial);
        activity = tableActivity;
        text = value;
    }

    @Override
    public final void a() {
        try {
            TableActivity_.access$2500(activity, text);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
