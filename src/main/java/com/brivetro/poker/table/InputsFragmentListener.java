/*
 * Callbacks the host activity of InputsFragment implements; the login and register click listeners
 * call them with the field texts.
 */
package com.brivetro.poker.table;

public interface InputsFragmentListener {
	public void onLogin(String email, String password);
	public void onRegister(String email, String password, String passwordConfirm, String name);
}
