/*
 * Completes TableLobbyFragment for the waiting room. onCreate registers the fragment on its own
 * view-change notifier and fetches a SeatsAdapter through SeatsAdapter.getInstance, and
 * onCreateView supplies the waiting layout. onViewCreated fires the notifier, so onViewChanged
 * binds the seat list, play button, buy-in input and token text, attaches the click listeners,
 * then calls setup. loadTable wraps the inherited load in a Task handed to TaskScheduler and
 * reports any throwable to the default uncaught-exception handler.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.adapters.SeatsAdapter;
import com.brivetro.poker.customviews.HideableButton;
import com.brivetro.poker.customviews.SubmissibleLabeledEditText;
import com.brivetro.poker.gameplay.jsonobjects.Table;

/**
 * Binds the waiting-room views and posts refreshSeats, showPlayButton, hidePlayButton and
 * updateTable to the main looper, so these may be called from any thread.
 */
public final class WaitingOnPlayersFragment extends TableLobbyFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Main-looper handler; each posted runnable captures its arguments and calls the inherited
     * method later, so callers return before the UI changes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Swap in this fragment's notifier while it is being created, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registers on the notifier just installed, which is what lets notifyViewChanged in
        // onViewCreated reach onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so it is already set if the inherited onCreate reads it.
        seatsAdapter = SeatsAdapter.getInstance(getActivity());
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root view, so earlier lookups yield null
        // fields.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // A view from the superclass wins; the waiting layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_waiting_on_players, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the hierarchy is complete when onViewChanged looks up
        // views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        // Any id absent from the layout leaves the matching inherited field null.
        seatsList = (ListView) hasViews.findViewById(R.id.playerListView);
        playButton = (HideableButton) hasViews.findViewById(R.id.playButton);
        buyInInput = (SubmissibleLabeledEditText) hasViews.findViewById(R.id.buyInEt);
        tokenText = (TextView) hasViews.findViewById(R.id.watchTokenTv);
        View view = hasViews.findViewById(R.id.watchTokenLayout);
        if (view != null) {
            // The token layout and the token text view get different actions: share for the
            // layout, invite for the text.
            view.setOnClickListener(new WatchTokenLayoutClickListener(this));
        }

        // playButton is looked up twice: once for the field and again here for the start-game
        // listener.
        view = hasViews.findViewById(R.id.playButton);
        if (view != null) {
            view.setOnClickListener(new PlayButtonClickListener(this));
        }

        view = hasViews.findViewById(R.id.watchTokenTv);
        if (view != null) {
            view.setOnClickListener(new WatchTokenTextClickListener(this));
        }
        // Runs last, after every field and listener is in place.
        setup();
    }

    @Override
    public final void refreshSeats() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                WaitingOnPlayersFragment.super.refreshSeats();
            }
        });
    }

    @Override
    public final void showPlayButton(final boolean animate) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                WaitingOnPlayersFragment.super.showPlayButton(animate);
            }
        });
    }

    @Override
    public final void hidePlayButton(final boolean animate) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                WaitingOnPlayersFragment.super.hidePlayButton(animate);
            }
        });
    }

    @Override
    public final void updateTable(final Table table) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // The table reference is captured now but handed to the inherited updateTable only
                // when the main looper runs this runnable.
                WaitingOnPlayersFragment.super.updateTable(table);
            }
        });
    }

    /**
     * SubmitClickListener calls this with the buy-in text after disabling the input.
     */
    @Override
    public final void loadTable(final String buyIn) {
        org.valtelor.tasks.TaskScheduler.schedule(new org.valtelor.tasks.Task("", "") {
            @Override
            public final void doWork() {
                try {
                    WaitingOnPlayersFragment.super.loadTable(buyIn);
                } catch (Throwable e) {
                    // Any throwable from the inherited load goes to the default uncaught-exception
                    // handler with the current thread instead of propagating out of doWork.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
