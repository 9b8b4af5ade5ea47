/*
 * Binds the token entry layout to TokenEntryFragment and moves its work onto the right threads.
 * After inflation, onViewChanged binds the button, token field and spinner and wires the button to
 * submit. joinTable runs the inherited request inside a scheduled task. setLoading and showError
 * are re-posted to the main looper. Because the inherited joinTable calls these overridden
 * methods, its UI updates reach the main thread wherever the task runs.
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

public final class WatchTokenFragment extends TokenEntryFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier helper = new org.androidannotations.api.view.OnViewChangedNotifier();
	
	private View view;
	/**
	 * Bound to the main looper, so posted UI work runs on the UI thread whichever thread posts it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around super.onCreate, so this fragment registers with
		// its own helper and the previous one is restored.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public View findViewById(int id) {
		// Returns null until onCreateView has stored the layout root.
		View view = this.view == null ? null : this.view.findViewById(id);
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The token layout is inflated only when the superclass supplies no view.
		view = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
    		view = inflater.inflate(R.layout.fragment_token, container, false);
    	}
		
        return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Calls onViewChanged, which is why the view must already be stored when this runs.
		helper.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews target) {
		
		// tokenInput is bound here, but its key listener is attached in onResume, which runs after
		// view creation.
		this.watchButton = (Button) target.findViewById(R.id.watcherButton);
    	this.tokenInput = (LabeledEditText) target.findViewById(R.id.tokenEdt);
    	this.spinner = (ImageView) target.findViewById(R.id.progressSpinner);
    	View watcherButton = target.findViewById(R.id.watcherButton);
    	if (watcherButton != null) {
    		watcherButton.setOnClickListener(new WatchButtonClickListener(this));
    	}
	}
	
	@Override
    public void setLoading(final boolean show) {
        // Posting keeps this usable from the scheduled task; the change runs later, not before
        // this method returns.
        handler.post(new Runnable() {
			
			@Override
			public void run() {
				WatchTokenFragment.super.setLoading(show);
			}
		});
    }
    
    @Override
    public void showError(final String message) {
    	 // A toast is made on the main looper this way, even when the error comes from the task.
    	 handler.post(new Runnable() {
 			
 			@Override
 			public void run() {
 				WatchTokenFragment.super.showError(message);
 			}
 		});
    	
    }

	@Override
	public void joinTable(final String token) {
		// The inherited network call runs inside the scheduled task, not in the caller of
		// joinTable.
		org.valtelor.tasks.TaskScheduler.schedule(new org.valtelor.tasks.Task("", "") {
			
			@Override
			public void doWork() {
				
				try {
                    WatchTokenFragment.super.joinTable(token);
                } catch (Throwable exception) {
                    // Any Throwable, errors included, goes to the default uncaught exception
                    // handler together with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
				
			}
		});
	}
}
