package com.brivetro.poker.activities;

final class StartMenuCloseTask extends org.a.a.b {
    final StartMenuActivity_ activity;

    StartMenuCloseTask(StartMenuActivity_ startMenuActivity, String id, String serial) {
        super(id, serial);
        activity = startMenuActivity;
    }

    @Override
    public final void a() {
        try {
            StartMenuActivity_.access$2800(activity);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
