/*
 * Callback that the start menu's host activity implements to open registration.
 */
package com.brivetro.poker.table;

public interface RegisterListener {
	
	void onRegister();
}
