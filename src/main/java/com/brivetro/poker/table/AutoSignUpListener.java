/*
 * Callback that the start menu's host activity implements to handle auto sign-up.
 */
package com.brivetro.poker.table;

public interface AutoSignUpListener {

	void onAutoSignUp();
}
