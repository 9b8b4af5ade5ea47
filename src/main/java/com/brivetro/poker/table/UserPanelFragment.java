/*
 * Binds the lobby user panel layout to MenuPanelFragment. onCreate registers this fragment with
 * its own view-change notifier. onCreateView keeps the inflated root so findViewById can search
 * it. onViewCreated then fires onViewChanged, which binds the spinner and watch button. It
 * attaches click listeners to five buttons and touch listeners to three, then calls init. Each
 * listener reads owner.listener at click time, so setListener may be called before or after
 * binding. Clicks that arrive before a listener is set are ignored.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brivetro.poker.R;

public final class UserPanelFragment extends MenuPanelFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Per-fragment notifier that collects this fragment's registration and later calls
	 * onViewChanged.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier helper = new org.androidannotations.api.view.OnViewChangedNotifier();
	
	/**
	 * Root of the inflated layout; it is null until onCreateView runs.
	 */
	private View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This notifier is swapped in only around super.onCreate, so the registration below goes
		// to this fragment's helper.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		// Puts the previous notifier back so other fragments register with their own.
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView, so a lookup made too early finds nothing instead of
		// failing.
		View view = this.view == null ? null : this.view.findViewById(id);
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass view is used if it supplies one; otherwise the user panel layout is
		// inflated without attaching it to the container.
		view = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
    		view = inflater.inflate(R.layout.fragment_user_panel, container, false);
    	}
		
        return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must come after onCreateView has stored the view; otherwise every findViewById in
		// onViewChanged returns null.
		helper.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews target) {
		
		// These two fields are what setLoading and the highlight code in MenuPanelFragment act on.
		this.watchIcon = (ImageView) target.findViewById(R.id.progressSpinner);
		this.watchButton = (Button) target.findViewById(R.id.watchTableBtn);
		View watchTableBtn = target.findViewById(R.id.watchTableBtn);
        // A button missing from the layout is skipped instead of causing a null pointer failure.
        if (watchTableBtn != null) {
        	watchTableBtn.setOnClickListener(new WatchTableClickListener(this));
        }
        View createTableBtn = target.findViewById(R.id.createTableBtn);
        if (createTableBtn != null) {
        	createTableBtn.setOnClickListener(new CreateTableClickListener(this));
        }
        View joinTableBtn = target.findViewById(R.id.joinTableBtn);
        if (joinTableBtn != null) {
        	joinTableBtn.setOnClickListener(new JoinTableClickListener(this));
        }
        View logoutBtn = target.findViewById(R.id.logoutBtn);
        if (logoutBtn != null) {
        	logoutBtn.setOnClickListener(new LogoutClickListener(this));
        }
        View autoJoinTableBtn = target.findViewById(R.id.autoJoinTableBtn);
        if (autoJoinTableBtn != null) {
        	autoJoinTableBtn.setOnClickListener(new AutoJoinClickListener(this));
        }
        // The watch, create and join buttons also get a touch listener; its false return leaves
        // the click listeners above working.
        View watchTableBtn_2 = target.findViewById(R.id.watchTableBtn);
        if (watchTableBtn_2 != null) {
        	watchTableBtn_2.setOnTouchListener(new WatchTableTouchListener(this));
        }
        View createTableBtn_2 = target.findViewById(R.id.createTableBtn);
        if (createTableBtn_2 != null) {
        	createTableBtn_2.setOnTouchListener(new CreateTableTouchListener(this));
        }
        View joinTableBtn_2 = target.findViewById(R.id.joinTableBtn);
        if (joinTableBtn_2 != null) {
        	joinTableBtn_2.setOnTouchListener(new JoinTableTouchListener(this));
        }
        
        // Called last so that a highlight stored earlier is applied to the newly bound watch
        // button.
        init();
	}
}
