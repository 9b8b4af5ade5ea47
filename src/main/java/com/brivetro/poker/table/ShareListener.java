/*
 * Callback that the start menu's host activity implements to handle sharing.
 */
package com.brivetro.poker.table;

public interface ShareListener {

	void onShare();
}
