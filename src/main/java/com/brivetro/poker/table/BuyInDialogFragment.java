/*
 * Buy-in dialog whose seek bar runs from 0 to 100 and maps onto the value range given to setRange,
 * with the chosen amount shown in valueText. BuyInSeekBarListener reads minValue, step and
 * maxValue from this fragment to format the text. Separate listeners handle confirm, cancel and
 * the plus and minus buttons. Call setRange before the slider moves, because all three fields
 * start at zero.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivetro.poker.R;

public final class BuyInDialogFragment extends DialogFragment 
{
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // requestFeature must run before the dialog's content is set, which is why these window
        // calls come before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_background);
        
        // Inflate the buy-in layout.
        View view = inflater.inflate(R.layout.fragment_dialog_buyin, container, true);
        
        if (view != null) {
	         valueText = (TextView) view.findViewById(R.id.fragment_buyin_value);
	         
	         Button confirm = (Button) view.findViewById(R.id.fragment_buyin_confirm_btn);
	         confirm.setOnClickListener(new InputConfirmClickListener(this));
	         
	         Button cancel = (Button) view.findViewById(R.id.fragment_buyin_cancel_btn);
	         cancel.setOnClickListener(new InputDismissClickListener(this));
	         
	         seekBar = (SeekBar) view.findViewById(R.id.buyInSeekBar);
	         // A maximum of 100 matches the 100 steps that setRange divides the range into.
	         seekBar.setMax(100);
	         seekBar.setOnSeekBarChangeListener(new BuyInSeekBarListener(this));
	         seekBar.invalidate();
	         
	         // Set plus/minus
	         Button upButton = (Button)view.findViewById(R.id.plusButton);
	         upButton.setOnClickListener(new SeekBarIncrementListener(this));
	         Button downButton = (Button)view.findViewById(R.id.minusButton);
	         downButton.setOnClickListener(new SpinnerDecrementListener(this)); 
        }
        
        return view;
    }
    
	TextView valueText;
	SeekBar seekBar;
	
	int minValue;
	int maxValue;
	int step;
	InputDialogCallback callback;
	
	public void setCallback(InputDialogCallback callback) {
		this.callback = callback;
	}
	
	public void setRange(int min, int max)
	{
		this.minValue = min;
		this.maxValue = max;
		// This uses integer division. With min 200 and max 1250, step is 10, so position 99 reads
		// 1190 and only position 100 reaches 1250. A range narrower than 100 gives a step of 0.
		this.step = (max - min) / 100;
	}
}
