/*
 * Callback invoked when the user finishes the introduction.
 */
package com.brivetro.poker.table;

public interface IntroFinishListener {
	public void onFinished();
}
