/*
 * Forwards a click on the create-table button to the owning fragment's UserPanelListener; clicks
 * are dropped while none is set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class CreateTableClickListener implements View.OnClickListener{
	
	final UserPanelFragment owner;
	
	CreateTableClickListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCreateTable();
        }
	}
}
