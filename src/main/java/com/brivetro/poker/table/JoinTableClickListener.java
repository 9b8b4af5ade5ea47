/*
 * Forwards a click on the join-table button to the owning fragment's UserPanelListener, ignoring
 * it while no listener is set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class JoinTableClickListener implements View.OnClickListener{
	
	final UserPanelFragment owner;
	
	JoinTableClickListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onJoinTable();
        }
	}
}
