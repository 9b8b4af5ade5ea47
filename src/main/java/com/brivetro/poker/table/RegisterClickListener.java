/*
 * On a click, when validator.a(fragment) returns an empty collection, passes the login, password,
 * password confirmation and name texts to the host's onRegister, then shows the loading state. The
 * fields it reads are set only in registration mode.
 */
package com.brivetro.poker.table;

import android.view.View;

/**
* Listener for the registration submit button
*/
final class RegisterClickListener implements View.OnClickListener {
	final InputsFragment fragment;

	RegisterClickListener(InputsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
        com.b.a.c validator = new com.b.a.c();
        validator.a();
		if (validator.a(fragment).isEmpty()) {
            fragment.listener.onRegister(fragment.loginField.a(),
                    fragment.passwordField.a(), fragment.passwordConfirmField.a(), fragment.nameField.a());
            fragment.setLoading(true);
        }
	}
}
