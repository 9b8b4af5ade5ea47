/*
 * Touch listener that passes every event to the static touchPressEffect and returns its result as
 * the consumed flag.
 */
package com.brivetro.poker.table;

import android.view.MotionEvent;
import android.view.View;

final class TipTouchListener implements View.OnTouchListener {
    final StartMenuScreenFragment fragment;

    TipTouchListener(StartMenuScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return StartMenuScreenFragment.touchPressEffect(event, v);
    }
}
