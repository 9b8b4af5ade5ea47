/*
 * Moves the host dialog's seek bar down one step for each click, stopping at zero.
 */
package com.brivetro.poker.table;

import android.view.View;

final class SpinnerDecrementListener implements View.OnClickListener {
	final BuyInDialogFragment host;
	
	SpinnerDecrementListener(BuyInDialogFragment dialog){
		this.host = dialog;
	}
	
	@Override
    public void onClick(View v)
    {
        // Progress 5 becomes 4, while progress 0 stays 0 instead of going to -1.
        host.seekBar.setProgress(
        		host.seekBar.getProgress() == 0 ? 0 : host.seekBar.getProgress() - 1
        );
    }
}
