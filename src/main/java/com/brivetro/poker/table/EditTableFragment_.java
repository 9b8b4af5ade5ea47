/*
 * Adds view binding, click wiring and thread hand-offs to the table-edit fragment. Creation
 * registers this fragment on its own notifier, and onCreateView keeps the root view. onViewCreated
 * then triggers onViewChanged, which binds the form fields, attaches the edit button listener and
 * calls fillFields. showToast and setLoading post to the main thread, updateTable hands the work
 * to TaskScheduler, and the super* methods give that deferred work the inherited behaviour.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;

/**
 * Fragment for changing table settings
 */
public final class EditTableFragment_ extends EditTableFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	/**
	 * Kept for the fragment's lifetime; onCreate and onViewCreated both pass it on.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier helper = new org.androidannotations.api.view.OnViewChangedNotifier();
	/**
	 * Set in onCreateView and read by findViewById.
	 */
	private View rootView;
	/**
	 * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
	 * it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The value returned here is passed back after super.onCreate, so the change lasts only
		// for that call.
		org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.helper);
		// Registers on helper, which the line above made current, so notifyViewChanged later
		// reaches onViewChanged.
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public final View findViewById(int id) {
		// Returns null until onCreateView has run.
		return (rootView == null) ? null : rootView.findViewById(id);
	}

	/** Returns main view of the fragment */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates fragment_edit_table only when the superclass returns no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container.
			rootView = inflater.inflate(R.layout.fragment_edit_table, container, false);
		}

		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// The superclass sees its view fields still unassigned during this call, because binding
		// follows it.
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, once rootView is set, so lookups through findViewById
		// can succeed.
		this.helper.notifyViewChanged(this);
	}

	/** Initializes views from xml file */
	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		// Each lookup gives null when the id is missing, and a cast throws ClassCastException if
		// the view has a different type.
		smallBlind = (LabeledEditText) finder.findViewById(R.id.smallBlindEt);
		// The submit button field and the click listener below both come from the editButton id.
		this.submitButton = (Button) finder.findViewById(R.id.editButton);
		ante = (LabeledEditText) finder.findViewById(R.id.anteEt);
		playersCount = (LabeledEditText) finder.findViewById(R.id.playersCountEt);
		this.maxBuyIn = (LabeledEditText) finder.findViewById(R.id.maxBuyInEt);
		this.progressSpinner = (ImageView) finder.findViewById(R.id.progressSpinner);
		this.bigBlind = (LabeledEditText) finder.findViewById(R.id.bigBlindEt);
		this.minBuyIn = (LabeledEditText) finder.findViewById(R.id.minBuyInEt);

		// The click listener is attached only when the layout has an editButton.
		View view = finder.findViewById(R.id.editButton);
		if (view != null) {
			// The listener holds this subclass, so any overridden method it calls on the fragment
			// runs the posting or scheduling version defined here.
			view.setOnClickListener(new EditButtonListener(EditTableFragment_.this));
		}

		// Runs only after every field above is assigned.
		fillFields();
	}

	@Override
	public final void showToast(String message) {
		// The message is shown later on the main thread, not before this returns.
		handler.post(new ShowMessageRunnable(this, message));
	}

	@Override
	public final void setLoading(boolean status) {
		// Posts go to one main-thread queue, so setLoading(true) followed by setLoading(false)
		// ends with loading off.
		handler.post(new ShowProgressRunnable(this, status));
	}

	/** Runs the table settings update on a background thread */
	@Override
	public final void updateTable(Integer playersCount, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante) {
		// Returns at once, and the two empty strings and six values are handed to UpdateTableTask
		// unchanged.
		org.valtelor.tasks.TaskScheduler.schedule(new UpdateTableTask(EditTableFragment_.this, "", "", playersCount, maxBuyIn,
				minBuyIn, bigBlind, smallBlind, ante));
	}

	/** Runs the inherited table update directly */
	void superUpdateTable(Integer playersCount, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante) {
		// Task and runnable classes call these super* methods because the overrides here only post
		// or queue work.
		super.updateTable(playersCount, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante);
	}

	/** Shows the message with the inherited implementation */
	void superShowToast(String message) {
		super.showToast(message);
	}

	/** Sets the loading state with the inherited implementation */
	void superSetLoading(boolean status) {
		super.setLoading(status);
	}
}
