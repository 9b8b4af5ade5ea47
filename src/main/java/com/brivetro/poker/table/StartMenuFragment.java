/*
 * Start menu that takes all its callbacks from the host activity in onAttach and exposes them to
 * the package's click listeners, some through public fields. setLoading shows or hides a spinning
 * loader, and onResume shows the menu and hides the spinner. The static press-effect helpers shift
 * a button's compound drawable padding as it is touched.
 */
package com.brivetro.poker.table;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivetro.poker.R;

public class StartMenuFragment extends Fragment {

	RelativeLayout menuLayout;

	ImageView progressSpinner;

	Button autoSignUpButton;

	public RegisterListener registerListener;
	public LoginListener loginListener;
	public FeedbackListener feedbackListener;

	private StartMenuHost hostListener;
	private AutoSignUpListener autoSignUpListener;
	private ShareListener shareListener;
	private Animation loaderAnimation;

	@Override
	public void onResume() {
		super.onResume();

		menuLayout.setVisibility(View.VISIBLE);
		progressSpinner.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception.
		try {
			// The activity must implement all six interfaces. The first cast that fails is
			// rethrown as a ClassCastException naming the activity's class.
			registerListener = (RegisterListener) activity;
			loginListener = (LoginListener) activity;
			feedbackListener = (FeedbackListener) activity;
			hostListener = (StartMenuHost) activity;
			autoSignUpListener = (AutoSignUpListener) activity;
			shareListener = (ShareListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.getLocalClassName()
					+ " must implement OnRegisterButtonClickListener"
					+ " and OnWatchButtonClickedListener"
					+ " and OnLoginButtonClickedListener ");
		}
	}

	public final void notifyAutoSignUp() {

		if (autoSignUpListener != null) {
			autoSignUpListener.onAutoSignUp();
		}
	}

	public final void notifyShare() {

		if (shareListener != null) {
			shareListener.onShare();
		}
	}

	public void setLoading(boolean loading) {
		if (loading) {

			progressSpinner.setVisibility(View.VISIBLE);

			// The loaded animation is kept so the hide branch can tell whether one was ever
			// started.
			loaderAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.loader);
			if (loaderAnimation != null) {
				progressSpinner.startAnimation(loaderAnimation);
			}

		} else {
			progressSpinner.setVisibility(View.INVISIBLE);
			if (loaderAnimation != null)
				progressSpinner.clearAnimation();
		}
	}

	public static boolean touchPressEffect(MotionEvent event, View view) {

		// The view must be a Button, or the cast throws ClassCastException.
		return applyPressEffect((Button) view, event);
	}

	public static boolean touchPressEffectAlt(MotionEvent event, View view) {
		return applyPressEffect((Button) view, event);
	}

	private static boolean applyPressEffect(Button button, MotionEvent event) {

		// A down event sets the drawable padding to 2 and an up event sets it to -2. A move resets
		// it to -2 once the button is neither focused nor pressed, for example after the finger
		// slides off.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			button.setCompoundDrawablePadding(-2);
			break;
		case MotionEvent.ACTION_DOWN:
			button.setCompoundDrawablePadding(2);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!button.isFocused() && !button.isPressed())
				button.setCompoundDrawablePadding(-2);
			break;
		}

		// Always returns false, so the touch is not consumed and the view's own press and click
		// handling still run.
		return false;
	}

}
