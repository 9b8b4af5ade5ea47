/*
 * Forwards a click on the panel's auto-join button to the fragment's current UserPanelListener, if
 * one is set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class AutoJoinClickListener implements View.OnClickListener{
	
	final UserPanelFragment owner;
	
	AutoJoinClickListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onAutoJoin();
        }
	}
}
