package com.brivetro.poker.activities;

final class TableLoadTask extends org.a.a.b {
    final TableActivity_ activity;

    TableLoadTask(TableActivity_ tableActivity, String id, String serial) {
        super(id, serial);
        activity = tableActivity;
    }

    @Override
    public final void a() {
        try {
            TableActivity_.access$2200(activity);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
