/*
 * Join-table screen that binds JoinTableFragment's views and moves its work onto the right
 * threads. Network joins go to TaskScheduler as AutoJoinTask or JoinTask, which call back into the
 * inherited methods through the super-prefixed helpers. UI updates are posted to a main-looper
 * Handler as LoadingRunnable and ErrorRunnable. The inherited join code calls setLoading and
 * showError virtually, so its UI calls from the worker thread land in the posting overrides here.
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
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinRoomFragment extends JoinTableFragment implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector;
    private View rootView;
    private Handler handler;

    public JoinRoomFragment()
    {
    	
        injector = new OnViewChangedNotifier();
        // The Handler is bound to the main looper so that posts from worker threads run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Routes the static registration below to this fragment's notifier, then restores the
        // previous one.
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View findViewById(int id)
    {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_join_room, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        joinButton = (Button) hasViews.findViewById(R.id.joinButton);
        tokenInput = (LabeledEditText) hasViews.findViewById(R.id.tokenEdt);
        progressSpinner = (ImageView) hasViews.findViewById(R.id.progressSpinner);
        autoJoinLabel = (TextView) hasViews.findViewById(R.id.autoJoiningTv);
        View joinView = hasViews.findViewById(R.id.joinButton);
        if(joinView != null)
        {
            joinView.setOnClickListener(new JoinButtonClickListener(this));
        }
        // This runs last because an auto-join hides the token field, shows the label and starts
        // the spinner, and all of those views must already be bound.
        autoJoinIfRequested();
    }
    
    // Runs on the main thread.
    @Override
    public void setLoading(boolean loading){
    	// Returns at once and the change runs later, in post order. A setLoading(false) from a
    	// failed join is therefore applied after an earlier setLoading(true).
    	handler.post(new LoadingRunnable(this, loading));
    }
    
    // Runs on the main thread.
    @Override
    public void showError(String text){
    	handler.post(new ErrorRunnable(this, text));
    }
    
    // Runs on a background executor.
    @Override
    public void autoJoin() {
    	org.valtelor.tasks.TaskScheduler.schedule(new AutoJoinTask(this, "", ""));
    }

    // Runs on a background executor.
    @Override
    public void joinTable(String tableToken) {
    	org.valtelor.tasks.TaskScheduler.schedule(new JoinTask(this, "", "", tableToken));
    }

    // Inherited implementations, reached from the posted tasks.
    void superAutoJoin() {
        // Calls the inherited body directly, because calling autoJoin here would only schedule
        // another task.
        super.autoJoin();
    }

    void superShowError(String text) {
        super.showError(text);
    }

    void superSetLoading(boolean loading) {
        super.setLoading(loading);
    }

    void superJoinTable(String tableToken) {
        super.joinTable(tableToken);
    }
}
