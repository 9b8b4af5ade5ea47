/*
 * Callback that the start menu's host activity implements to open feedback.
 */
package com.brivetro.poker.table;

public interface FeedbackListener {

	void onFeedback();
}
