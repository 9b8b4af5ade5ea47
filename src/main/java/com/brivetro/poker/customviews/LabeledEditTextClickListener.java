/*
 * On a click while the owner's edit text lacks focus, moves focus there and shows the keyboard,
 * then empties a required field or selects all text of a text-password field.
 */
package com.brivetro.poker.customviews;

import android.text.InputType;
import android.view.View;

/**
 * Focuses the LabeledEditText's edit text on click and clears or selects its content.
*/
final class LabeledEditTextClickListener implements View.OnClickListener {

	final LabeledEditText owner;

	LabeledEditTextClickListener(final LabeledEditText owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		// A click on a field that already has focus does nothing, so the cursor stays where it is.
		if(!owner.editText.hasFocus()) {
			owner.editText.requestFocus();
			LabeledEditText.showKeyboard(owner);

			if (owner.required) {
				owner.editText.setText("");
			} else if (owner.editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				owner.editText.selectAll();
			}
		}
	}
}
