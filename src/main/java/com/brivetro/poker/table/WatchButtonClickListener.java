/*
 * Runs the owning watch fragment's validation and submit when its watch button is clicked.
 */
package com.brivetro.poker.table;

import android.view.View;

final class WatchButtonClickListener implements View.OnClickListener{
	
	final WatchTokenFragment owner;
	
	WatchButtonClickListener(WatchTokenFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.submit();
	}
}
