/*
 * Hides the owner's keyboard when the soft keyboard's Done action fires and reports it as handled;
 * any other action id returns false, so default handling proceeds.
 */
package com.brivetro.poker.customviews;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LabeledEditTextEditorActionListener implements TextView.OnEditorActionListener {

	final LabeledEditText owner;

	LabeledEditTextEditorActionListener(final LabeledEditText owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		boolean handled = false;

		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				LabeledEditText.hideKeyboard(owner);
				handled =  true;
				break;
		}

		return handled;
	}
}
