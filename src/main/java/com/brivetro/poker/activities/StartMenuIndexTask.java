/*
 * Runnable that passes the stored result code to StartMenuActivity_.callSuperFinishActivity for
 * the held activity when run.
 */
package com.brivetro.poker.activities;

final class StartMenuIndexTask implements Runnable {
    final StartMenuActivity_ activity;
    final int resultCode;

    StartMenuIndexTask(StartMenuActivity_ startMenuActivity, int resultCode) {
        activity = startMenuActivity;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperFinishActivity(activity, resultCode);
    }
}
