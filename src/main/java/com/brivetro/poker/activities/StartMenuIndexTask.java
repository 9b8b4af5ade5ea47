package com.brivetro.poker.activities;

final class StartMenuIndexTask implements Runnable {
    final StartMenuActivity_ activity;
    final int value;

    StartMenuIndexTask(StartMenuActivity_ startMenuActivity, int index) {
        activity = startMenuActivity;
        value = index;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperFinishActivity(activity, value);
    }
}
