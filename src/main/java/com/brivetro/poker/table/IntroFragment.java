/*
 * One page of the introduction. Its arguments hold the page number and whether this is the last
 * page. bindPage picks that page's image and text and shows the finish button only on the last
 * page. IntroScreenFragment assigns the view fields before bindPage runs.
 */
package com.brivetro.poker.table;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.poker.R;

public class IntroFragment extends Fragment {
	
	TextView introText;
	
	ImageView introImage;
	
	Button finishButton;
	
	private IntroFinishListener listener;

	private int pageIndex = 1;
	private boolean isLast = false;
	
	/**
	 * Returns the view-binding subclass, so the fields here are filled before bindPage runs.
	 */
	public static IntroScreenFragment newInstance(int number, boolean isLast){
		IntroScreenFragment intro = new IntroScreenFragment();
		
		Bundle args = new Bundle();
		args.putBoolean("intro_last", isLast);
		args.putInt("intro_index", number);
		intro.setArguments(args);
		
		return intro;
	}

	public void bindPage(){
		
		Bundle args = getArguments();
		this.isLast = args.getBoolean("intro_last", false);
		this.pageIndex = args.getInt("intro_index");

		// Pages 1 to 3 map to their own image and text. Any other index, including the 0 that
		// getInt returns when the key is missing, shows the fourth page.
		introImage.setImageResource(pageIndex == 1 ? R.drawable.intro1 : pageIndex == 2 ? R.drawable.intro2 : pageIndex == 3 ? R.drawable.intro3 : R.drawable.intro4);
		Resources resources = getActivity().getResources();
		introText.setText( resources.getString(pageIndex == 1 ? R.string.introduction_one : pageIndex == 2 ? R.string.introduction_two : pageIndex == 3 ? R.string.introduction_three : R.string.introduction_four));
		finishButton.setVisibility(isLast ? View.VISIBLE : View.GONE);
	}
	
	public void finish()
	{
		if(listener != null)
			listener.onFinished();
	}

	public void setListener(IntroFinishListener listener) {
		this.listener = listener;
	}
	
}
