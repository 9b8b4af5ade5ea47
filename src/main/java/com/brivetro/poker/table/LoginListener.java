/*
 * Callback that the start menu's host activity implements to open login.
 */
package com.brivetro.poker.table;

public interface LoginListener {
	
	void onLogin();
}
