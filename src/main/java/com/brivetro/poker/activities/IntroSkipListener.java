/*
 * Click handler for skipping the intro: it records an "INTRO SKIPPED" event with BugSenseHandler,
 * sets RESULT_OK on the IntroActivity and finishes it, so its caller sees a normal completion.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;

final class IntroSkipListener implements View.OnClickListener {
    final IntroActivity activity;

    IntroSkipListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BugSenseHandler.sendEvent("INTRO SKIPPED");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
