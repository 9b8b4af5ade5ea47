/*
 * Gives the watch-table button the shared press effect; its false return lets the button's click
 * listener still run.
 */
package com.brivetro.poker.table;

import android.view.MotionEvent;
import android.view.View;

final class WatchTableTouchListener implements View.OnTouchListener{
	
	final UserPanelFragment owner;
	
	WatchTableTouchListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return UserPanelFragment.onWatchTouch(event, v);
	}
}
