/*
 * Runnable that passes the stored fragment tag to StartMenuActivity_.callSuperPopFragment for the
 * held activity when run.
 */
package com.brivetro.poker.activities;

final class StartMenuNameTask implements Runnable {
    final StartMenuActivity_ activity;
    final String fragmentTag;

    StartMenuNameTask(StartMenuActivity_ startMenuActivity, String fragmentTag) {
        activity = startMenuActivity;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperPopFragment(activity, fragmentTag);
    }
}
