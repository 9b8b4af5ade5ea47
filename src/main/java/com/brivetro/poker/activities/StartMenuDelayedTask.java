package com.brivetro.poker.activities;

final class StartMenuDelayedTask extends org.valtelor.tasks.Task {
    final StartMenuActivity_ activity;
    final String first;
    final String fourth;
    final String second;
    final String third;

    StartMenuDelayedTask(StartMenuActivity_ startMenuActivity, String id, String serial, String first, String second, String third, String fourth) {
        super(id, serial);
        activity = startMenuActivity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void doWork() {
        try {
            StartMenuActivity_.callSuperRegister(activity, first, second, third, fourth);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
