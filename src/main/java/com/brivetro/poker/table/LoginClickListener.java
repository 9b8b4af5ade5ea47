/*
 * On a click, when validator.a(fragment) returns an empty collection, passes the login and
 * password texts to the host's onLogin and then puts the fragment into its loading state.
 */
package com.brivetro.poker.table;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final InputsFragment fragment;

	LoginClickListener(InputsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
        com.b.a.c validator = new com.b.a.c();
        validator.a();
		if (validator.a(fragment).isEmpty()) {
			fragment.listener.onLogin(fragment.loginField.a(),
                    fragment.passwordField.a());
			fragment.setLoading(true);
		}
	}
}
