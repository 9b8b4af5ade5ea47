/*
 * Rewrites the buy-in dialog's value text each time the seek bar moves and ignores the start and
 * end of touch tracking.
 */
package com.brivetro.poker.table;

import android.widget.SeekBar;

final class BuyInSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	
	final BuyInDialogFragment dialog;
	
	BuyInSeekBarListener(BuyInDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The top position shows maxValue directly, because min plus step times 100 can fall short
		// after the integer division that produced step.
		if (progress == 100) {
			dialog.valueText.setText(Integer.toString(dialog.maxValue));
		} else {
			dialog.valueText.setText(Integer.toString(
					dialog.minValue + (dialog.step * progress)));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
