package com.brivetro.poker.customviews;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Updates the LabeledEditText's background on focus changes and clears, selects or
 * restores its text.
 */
final class LabeledEditTextFocusListener implements View.OnFocusChangeListener {
	final LabeledEditText owner;

	LabeledEditTextFocusListener(final LabeledEditText owner) {
		this.owner = owner;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		// The background is updated on every focus change, before the text is handled.
		owner.updateBackground(hasFocus);
		// Gaining focus follows the click rule: a required field is cleared, a password field has
		// all text selected.
		if (hasFocus) {
			// we have focus.
			if (owner.required) {
				((EditText) v).setText("");
			} else if (((EditText) v).getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				((EditText) v).selectAll();
			} // else do nothing
		} else
		{
			// lost focus
			if (!"".equals(owner.text) && ((EditText) v).getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				// Applies only when owner.text is not empty and the field is not a password: a
				// field left empty gets owner.text back.
				String value = owner.getValue();
				if ("".equals(value)) {
					((EditText) v).setText(owner.text);
				} // else do nothing
			} // else do nothing.
		}
	}
}
