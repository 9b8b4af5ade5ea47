/*
 * On each submit click, looks up a public no-argument method with the configured name on the
 * context's class and calls it on the context.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invokes the no-argument method named in the layout on the context when the submit button is clicked.
 */
final class SubmissibleButtonClickListener implements View.OnClickListener {
	final SubmissibleLabeledEditText owner;
	final Context context;
	final String methodName;

	private Method cachedMethod;

	SubmissibleButtonClickListener(final SubmissibleLabeledEditText owner, final Context context,
								   final String methodName) {
		this.owner = owner;
		this.context = context;
		this.methodName = methodName;
	}

	@Override
	public final void onClick(final View view) {
		// The lookup is repeated until it succeeds; while no such method exists, a click does
		// nothing, and later clicks look again.
		if (cachedMethod == null) {
			try {
				cachedMethod = context.getClass().getMethod(methodName);
			} catch (final NoSuchMethodException ignored) {
				return;
			}
		}
		try {
			// Access errors and exceptions thrown inside the method are swallowed, so the click
			// simply ends.
			cachedMethod.invoke(context);
		} catch (IllegalAccessException | InvocationTargetException ignored) {
		}
	}
}
