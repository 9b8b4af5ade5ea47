/*
 * Hosts either the login or the registration form, chosen by the AuthType passed to newInstance.
 * onCreateView inflates the matching layout, keeps its fields and attaches LoginClickListener or
 * RegisterClickListener. Those listeners read the package-visible fields and call the host
 * activity through listener. setLoading swaps the submit button for an animated spinner and back,
 * and onResume sets the form background from BitmapCache.
 */
package com.brivetro.poker.table;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;
import com.brivetro.poker.utils.BitmapCache;
import com.brivetro.poker.utils.PreferenceStore;

/**
 * Fragment for login and registration forms
 */
public final class InputsFragment extends Fragment {
	@com.b.a.a.a_2(a = "Invalid email format")
	@com.b.a.a.b(a = "Must not be empty")
	LabeledEditText loginField;
	@com.b.a.a.b(a = "Must not be empty")
	LabeledEditText passwordField;
	/**
	 * The host activity, set in onAttach; the click listeners pass the form values to it.
	 */
	InputsFragmentListener listener;
    /**
     * nameField and passwordConfirmField are assigned only in REGISTRATION mode and stay null for
     * login.
     */
    @com.b.a.a.b(a = "Must not be empty")
    LabeledEditText nameField;
    @com.b.a.a.b(a = "Must not be empty")
    LabeledEditText passwordConfirmField;
	private Button submitButton;
	private RelativeLayout inputsLayout;
	private ImageView progressSpinner;

	/**
	 * The fragment must be created here so that onCreateView finds the "input_type" argument.
	 */
	public static InputsFragment newInstance(AuthType type) {
		InputsFragment f = new InputsFragment();
		Bundle args = new Bundle();
		args.putSerializable("input_type", type);
		f.setArguments(args);
		return f;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any failure of this cast is rethrown as a ClassCastException naming the required
			// interface.
			listener = (InputsFragmentListener) activity;
		}
		catch (Exception e) {
			throw new ClassCastException("must implement InputsFragmentListener");
		}
	}

	/** Returns main view of the fragment */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null mode yields no view at all.
		AuthType mode = (AuthType) getArguments().getSerializable("input_type");
		if (mode == null) {
			return null;
		}

		View v;
		switch (mode) {
			case LOGIN:
				v = inflater.inflate(R.layout.fragment_login_input, container, false);
				loginField = (LabeledEditText) v.findViewById(R.id.loginEt);
				passwordField = (LabeledEditText) v.findViewById(R.id.passwordEt);
				submitButton = (Button) v.findViewById(R.id.submitButton);
				inputsLayout = (RelativeLayout) v.findViewById(R.id.inputsRL);

                submitButton.setOnClickListener(new LoginClickListener(InputsFragment.this));

                // Prefills the login with the value stored under "LOGIN".
                loginField.b(PreferenceStore.getString(getActivity(), "LOGIN"));
                progressSpinner = (ImageView) v.findViewById(R.id.progressSpinner);
                break;
            case REGISTRATION:
                v = inflater.inflate(R.layout.fragment_register_input, container, false);
                loginField = (LabeledEditText) v.findViewById(R.id.loginEt);
                passwordField = (LabeledEditText) v.findViewById(R.id.passwordEt);
				passwordConfirmField = (LabeledEditText) v.findViewById(R.id.passwordConfirmEt);
				nameField = (LabeledEditText) v.findViewById(R.id.nameEt);
				inputsLayout = (RelativeLayout) v.findViewById(R.id.inputsRL);
				submitButton = (Button) v.findViewById(R.id.submitButton);

				submitButton.setOnClickListener(new RegisterClickListener(InputsFragment.this));
				progressSpinner = (ImageView) v.findViewById(R.id.progressSpinner);
				break;
			default:
				return null;
		}

		return v;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reads inputsLayout, which onCreateView assigns in both modes.
		inputsLayout.setBackgroundDrawable(BitmapCache.getInstance().getCurrentDrawable());
	}

	public final void setLoading(boolean flag) {
		if (flag) {
			// The loader animation starts only if it loads; the spinner is shown either way.
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loader);
			if (anim != null) {
				progressSpinner.startAnimation(anim);
			}
			progressSpinner.setVisibility(View.VISIBLE);
			// While loading, the submit button is gone and the soft keyboard is hidden using the
			// login field's window token.
			submitButton.setVisibility(View.GONE);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.loginField.getWindowToken(), 0);
		} else {
			// Clearing the animation stops the spinner before it is hidden.
			progressSpinner.clearAnimation();
			progressSpinner.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
		}
	}
}
