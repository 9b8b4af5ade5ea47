/*
 * Forwards every touch event on the attached view to the given gesture detector and returns the
 * detector's result as whether the touch was consumed.
 */
package com.brivetro.poker.customviews;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class LabeledEditTextDoubleTapTouchListener implements View.OnTouchListener {

	final LabeledEditText owner;
	final GestureDetector detector;

	LabeledEditTextDoubleTapTouchListener(final LabeledEditText owner, final GestureDetector detector) {
		this.owner = owner;
		this.detector = detector;
	}

	public final boolean onTouch(final View v, final MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
