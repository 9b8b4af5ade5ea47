/*
 * Slider listener that keeps TableFragment.betAmount equal to the bet step at the slider's index
 * and labels the bet button with it, or with ALL-IN at the last index.
 */
package com.brivetro.poker.table;

import android.widget.SeekBar;

import com.brivetro.poker.utils.NumberFormatter;

final class BetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TableFragment fragment;

    BetSeekListener(TableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.fragment.betSteps != null) {
            // progress must be a valid index here; showPlayerControls sets the slider max to
            // betSteps.size() - 1, and nothing runs while betSteps is null.
            this.fragment.betAmount = this.fragment.betSteps.get(progress);
            if (progress == seekBar.getMax()) {
                this.fragment.betButton.setText("ALL-IN");
            } else {
                this.fragment.betButton.setText(NumberFormatter.formatCompact(this.fragment.betAmount));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
