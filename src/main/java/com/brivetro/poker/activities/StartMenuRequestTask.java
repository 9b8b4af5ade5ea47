package com.brivetro.poker.activities;

final class StartMenuRequestTask extends org.valtelor.tasks.Task {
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
    public final void doWork() {
        try {
            StartMenuActivity_.callSuperLogin(activity, first, second);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
