package com.brivetro.poker.activities;

final class StartMenuRequestTask extends org.a.a.b {
    final StartMenuActivity_ activity;
    final String first;
    final String second;

    StartMenuRequestTask(StartMenuActivity_ startMenuActivity, String id, String serial, String first, String second) {
        super(id, serial);
        this.first = first;
        this.second = second;
        activity = startMenuActivity;
    }

    @Override
    public final void a() {
        try {
            StartMenuActivity_.access$2600(activity, first, second);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
