/*
 * Completes TableFormFragment with view binding and thread handling. onCreate registers the
 * fragment on its own view-change notifier, and onCreateView supplies the create-table layout.
 * onViewCreated then fires that notifier, so onViewChanged fills the inherited form fields and
 * wires the create button. createTable wraps the inherited submission in a Task handed to
 * TaskScheduler, while showToast and setLoading post the inherited versions to the main looper.
 * This lets the inherited createTable report errors from whatever thread runs the task.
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

public final class CreateTableFragment extends TableFormFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    
    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread no matter
     * which thread calls showToast or setLoading.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Swap in this fragment's notifier while it is being created, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registers on the notifier installed on the line above, which is what lets
        // notifyViewChanged in onViewCreated reach onViewChanged later.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root view, so a lookup made earlier
        // leaves the matching field null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins; the create-table layout is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_create_table, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view hierarchy is complete when onViewChanged
        // looks up the form fields.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        // Any id absent from the layout leaves the matching inherited field null.
        createButton = (Button) hasViews.findViewById(R.id.createButton);
        bigBlind = (LabeledEditText) hasViews.findViewById(R.id.bigBlindEt);
        minBuyIn = (LabeledEditText) hasViews.findViewById(R.id.minBuyInEt);
        progressSpinner = (ImageView) hasViews.findViewById(R.id.progressSpinner);
        playersCount = (LabeledEditText) hasViews.findViewById(R.id.playersCountEt);
        smallBlind = (LabeledEditText) hasViews.findViewById(R.id.smallBlindEt);
        ante = (LabeledEditText) hasViews.findViewById(R.id.anteEt);
        maxBuyIn = (LabeledEditText) hasViews.findViewById(R.id.maxBuyInEt);
        View view = hasViews.findViewById(R.id.createButton);
        if (view != null) {
            view.setOnClickListener(new CreateButtonListener(this));
        }

        // Sets a process-wide system property each time views are bound, turning off HTTP
        // keep-alive for connections opened afterwards.
        System.setProperty("http.keepAlive", "false");
    }

    @Override
    public final void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Uses the message captured when showToast was called; the toast appears only when
                // the main looper reaches this runnable.
                CreateTableFragment.super.showToast(message);
            }
        });
    }

    @Override
    public final void setLoading(final boolean isLoading) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                CreateTableFragment.super.setLoading(isLoading);
            }
        });
    }

    @Override
    public final void createTable(final Integer playersCount, final Integer maxBuyIn, final Integer minBuyIn,
            final Integer bigBlind, final Integer smallBlind, final Integer ante) {
        org.valtelor.tasks.TaskScheduler.schedule(new org.valtelor.tasks.Task("", "") {
            @Override
            public final void doWork() {
                try {
                    // The inherited createTable calls setLoading and showToast, which resolve to
                    // this class's posting versions, so its error handling reaches the UI from the
                    // task's thread.
                    CreateTableFragment.super.createTable(playersCount, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante);
                } catch (Throwable e) {
                    // Any throwable, including Spring client errors the inherited method does not
                    // catch, is passed to the default uncaught-exception handler along with the
                    // current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
