package com.brivetro.poker.activities;

final class StartMenuTitleTask implements Runnable {
    final StartMenuActivity_ activity;
    final String text;

    StartMenuTitleTask(StartMenuActivity_ startMenuActivity, String value) {
        activity = startMenuActivity;
        text = value;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperFinishWithResult(activity, text);
    }
}
