/*
 * Submits the owning token-entry fragment when Enter is pressed in the view this listener is
 * attached to.
 */
package com.brivetro.poker.table;

import android.view.KeyEvent;
import android.view.View;

final class WatchTokenKeyListener implements View.OnKeyListener {
	final TokenEntryFragment owner; 
	
	WatchTokenKeyListener(TokenEntryFragment owner){
		this.owner = owner;		
	}
	
	@Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
		final boolean consumed; 
        // Reacts only to key-down, so one Enter press submits once. Every other event is passed on
        // unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Holding Enter sends repeated key-down events, and each one calls submit again.
            owner.submit();
            consumed = true;
        }else{
        	consumed = false;
        }
        return consumed;
    }
}
