package com.brivetro.poker.activities;

final class TableSyncTask extends org.a.a.b {
    final TableActivity_ activity;

    TableSyncTask(TableActivity_ tableActivity, String id, String serial) {
        super(id, serial);
        activity = tableActivity;
    }

    @Override
    public final void a() {
        try {
            TableActivity_.access$2400(activity);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
