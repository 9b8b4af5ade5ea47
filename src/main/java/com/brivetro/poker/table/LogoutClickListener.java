/*
 * Forwards a click on the logout button to the owning fragment's UserPanelListener, ignoring it
 * while no listener is set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener{
	
	final UserPanelFragment owner;
	
	LogoutClickListener(UserPanelFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onLogout();
        }
	}
}
