package com.brivetro.poker.customviews;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Selects all text of the LabeledEditText on double tap.
*/
final class LabeledEditTextGestureListener extends GestureDetector.SimpleOnGestureListener // not an interface
{

	final LabeledEditText owner;

	LabeledEditTextGestureListener(final LabeledEditText owner) {
		this.owner = owner;
	}

	/**
	 * Double taps and their follow-up events all select the whole text. Returning true consumes
	 * them.
	 */
	public final boolean onDoubleTap(final MotionEvent e) {
		owner.editText.selectAll();

		return true;
	}

	public final boolean onDoubleTapEvent(final MotionEvent e) {
		owner.editText.selectAll();
		return true;
	}
}
