package com.brivetro.poker.table;

import android.view.View;

final class SeekBarIncrementListener implements View.OnClickListener {
	final BuyInDialogFragment host;
	
	SeekBarIncrementListener(BuyInDialogFragment dialog){
		this.host = dialog;
	}
	
	@Override
    public void onClick(View v)
    {
        // Steps the buy-in seek bar up by one and stops at its maximum.
        host.seekBar.setProgress(
        		host.seekBar.getProgress() == host.seekBar.getMax() ? host.seekBar.getMax() : host.seekBar.getProgress() + 1
        );
    }
}
