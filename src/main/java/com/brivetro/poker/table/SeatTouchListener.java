/*
 * Touch listener that passes each event to the static touchPressEffectAlt and returns its result,
 * which tells Android whether the touch was consumed.
 */
package com.brivetro.poker.table;

import android.view.MotionEvent;
import android.view.View;

final class SeatTouchListener implements View.OnTouchListener {
    final StartMenuScreenFragment fragment;

    SeatTouchListener(StartMenuScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return StartMenuScreenFragment.touchPressEffectAlt(event, v);
    }
}
