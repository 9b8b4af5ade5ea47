/*
 * On each text change, hides the error text and clears the error flag; when characters were
 * inserted, also refreshes the background and, for number input, trims text that no longer parses
 * as an int.
 */
package com.brivetro.poker.customviews;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the error text on changes and keeps numeric input within the int range.
 */
final class LabeledEditTextTextWatcher implements TextWatcher {
	final LabeledEditText owner;

	LabeledEditTextTextWatcher(final LabeledEditText owner) {
		this.owner = owner;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
										final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
									final int count) {
		owner.errorText.setVisibility(View.GONE);

		LabeledEditText.clearErrorFlag(owner);

		// Deletions report a count of 0 and skip the refresh and range check.
		if (count > 0) {
			owner.updateBackground(owner.editText.hasFocus());

			if (owner.editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
				try {
					Integer value = Integer.valueOf(owner.editText.getText().toString());
					value.compareTo(Integer.MAX_VALUE);
				} catch (NumberFormatException e) {
					// Typing 2147483648 makes Integer.valueOf throw, so the last character is
					// dropped, giving 214748364, and the cursor moves to the new end.
					owner.editText.setText(s.subSequence(0, s.length() - 1));
					owner.editText.setSelection(s.length() - 1);
				}
			}

		}
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}
}
