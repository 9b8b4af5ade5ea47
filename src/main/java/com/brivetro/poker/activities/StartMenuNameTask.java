package com.brivetro.poker.activities;

final class StartMenuNameTask implements Runnable {
    final StartMenuActivity_ activity;
    final String name;

    StartMenuNameTask(StartMenuActivity_ startMenuActivity, String value) {
        activity = startMenuActivity;
        name = value;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperPopFragment(activity, name);
    }
}
