/*
 * Forwards a click on the watch-table button to the owning fragment's UserPanelListener, if one is
 * set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class WatchTableClickListener implements View.OnClickListener{
	
	final UserPanelFragment owner;
	
	WatchTableClickListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onWatchTable();
        }
	}
}
