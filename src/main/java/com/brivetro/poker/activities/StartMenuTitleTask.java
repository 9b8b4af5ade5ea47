/*
 * Runnable that passes the stored fragment tag to StartMenuActivity_.callSuperFinishWithResult for
 * the held activity when run.
 */
package com.brivetro.poker.activities;

final class StartMenuTitleTask implements Runnable {
    final StartMenuActivity_ activity;
    final String fragmentTag;

    StartMenuTitleTask(StartMenuActivity_ startMenuActivity, String fragmentTag) {
        activity = startMenuActivity;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperFinishWithResult(activity, fragmentTag);
    }
}
