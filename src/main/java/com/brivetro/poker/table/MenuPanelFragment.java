/*
 * Base for the lobby button panel: it holds the panel listener and the watch button and spinner
 * views, which a subclass binds after inflation and then calls init. Static touch handlers shift a
 * button's compound drawable padding on press and release. The highlight flag can be set before or
 * after the views exist and is applied once the button is bound.
 */
package com.brivetro.poker.table;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.brivetro.poker.R;

public class MenuPanelFragment extends Fragment {
	UserPanelListener listener;
	Button watchButton;
	ImageView watchIcon;
	
	/**
	 * Kept separately so a highlight requested before the views are bound is applied later by
	 * init.
	 */
	private boolean highlighted;

	/**
	 * Must run after watchButton is bound; otherwise a stored highlight is not applied.
	 */
	public final void init() {
		setHasOptionsMenu(true);
		updateHighlight();
	}


	public static boolean onJoinTouch(MotionEvent event, View v) {
		return applyPressEffect((Button) v, event);
	}
	
	public static boolean onCreateTouch(MotionEvent event, View v) {
		return applyPressEffect((Button) v, event);
	}
	
	public static boolean onWatchTouch(MotionEvent event, View v) {
		return applyPressEffect((Button) v, event);
	}
	
    /**
     * Always returns false, so the touch is not consumed and the button's own handling still fires
     * its click listener.
     */
    private static boolean applyPressEffect(Button v, MotionEvent motionEvent) {
        boolean valueToReturn = false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Padding is 2 while held and -2 after release or after the finger moves off an
                // unfocused, unpressed button.
                v.setCompoundDrawablePadding(2);
                break;
            case MotionEvent.ACTION_UP:
            	v.setCompoundDrawablePadding(-2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!v.isFocused() && !v.isPressed()) {
                	v.setCompoundDrawablePadding(-2);
                }
                break;
        }
        return valueToReturn;
    }

	/**
	 * Shows the spinner with the loader animation; it assumes watchIcon is already bound, since it
	 * is not null-checked here.
	 */
	public final void setLoading(boolean state) {
		if (state) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loader);
			if (animation != null) {
				watchIcon.startAnimation(animation);
			}
			watchIcon.setVisibility(View.VISIBLE);

		} else {
			watchIcon.clearAnimation();
			watchIcon.setVisibility(View.GONE);

		}
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		// When the button is not bound yet, only the flag is stored and init applies it later.
		if (watchButton != null) {
			updateHighlight();
		}
	}

	private void updateHighlight() {
		// Only the highlighted state is applied; a false flag leaves the button's current colors
		// unchanged.
		if (highlighted && watchButton != null) {
			watchButton.setTextColor(Color.WHITE);
			watchButton.setBackgroundResource(R.drawable.button_watchtable_selector);
		}
	}

	/**
	 * Set the listener for the panel buttons
	 * 
	 */
	public final void setListener(UserPanelListener listener) {
		this.listener = listener;
	}
}
