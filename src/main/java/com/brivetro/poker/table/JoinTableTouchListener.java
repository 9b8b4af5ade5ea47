/*
 * Gives the join-table button the shared press effect; its false return lets the button's click
 * listener still run.
 */
package com.brivetro.poker.table;

import android.view.MotionEvent;
import android.view.View;

final class JoinTableTouchListener implements View.OnTouchListener{
	
	final UserPanelFragment owner;
	
	JoinTableTouchListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return UserPanelFragment.onJoinTouch(event, v);
	}
}
