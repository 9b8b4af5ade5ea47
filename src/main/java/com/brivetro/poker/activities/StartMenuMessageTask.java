/*
 * Runnable that shows the stored text through StartMenuActivity_.callSuperShowToast for the held
 * activity when run.
 */
package com.brivetro.poker.activities;

final class StartMenuMessageTask implements Runnable {
    final StartMenuActivity_ activity;
    final String text;

    StartMenuMessageTask(StartMenuActivity_ startMenuActivity, String message) {
        activity = startMenuActivity;
        text = message;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperShowToast(activity, text);
    }
}
