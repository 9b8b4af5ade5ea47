/*
 * Binds StartMenuFragment's views and wires its buttons once the start-menu layout exists.
 * onCreate registers this fragment on its own OnViewChangedNotifier, and onCreateView inflates the
 * layout when the superclass returns none. onViewCreated fires the notifier, so onViewChanged
 * assigns the fields and attaches the listeners. setLoading posts to a main-looper Handler so
 * callers on any thread can toggle the spinner.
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
import android.widget.RelativeLayout;

import com.brivetro.poker.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartMenuScreenFragment extends StartMenuFragment implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector;
    private View rootView;
    private Handler handler;

    public StartMenuScreenFragment() {
        injector = new OnViewChangedNotifier();
        // The Handler is bound to the main looper so that posted loading changes run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Directs the static registration below to this fragment's notifier, then puts the
        // previous notifier back.
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the root view.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_start_menu,
                    container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after the view exists, so the findViewById override can resolve
        // ids.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressSpinner = (ImageView) hasViews.findViewById(R.id.progressSpinner);
        autoSignUpButton = (Button) hasViews.findViewById(R.id.autoSignUp);
        menuLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutStartMenu);

        // Each lookup is null-checked, so a layout without a given button simply leaves it
        // unwired.
        View button = hasViews.findViewById(R.id.loginButton);
        if (button != null) {
            button.setOnClickListener(new LoginButtonClickListener(this));
        }

        button = hasViews.findViewById(R.id.shareButton);
        if (button != null) {
            button.setOnClickListener(new ShareClickListener(this));
        }

        button = hasViews.findViewById(R.id.feedbackButton);
        if (button != null) {
            button.setOnClickListener(new FeedbackClickListener(this));
        }

        button = hasViews.findViewById(R.id.autoSignUp);
        if (button != null) {
            button.setOnClickListener(new AutoSignUpClickListener(this));
        }

        button = hasViews.findViewById(R.id.registrationButton);
        if (button != null) {
            button.setOnClickListener(new ActionClickListener(this));
        }

        // A view keeps one click listener and one touch listener, so adding a touch listener here
        // leaves the click listener set above in place.
        button = hasViews.findViewById(R.id.registrationButton);
        if (button != null) {
            button.setOnTouchListener(new TipTouchListener(this));
        }

        button = hasViews.findViewById(R.id.loginButton);
        if (button != null) {
            button.setOnTouchListener(new SeatTouchListener(this));
        }
    }

    // Runs on the main thread.
    @Override
    public void setLoading(boolean loader) {
        // Returns at once, and the posted task runs later on the UI thread, in post order.
        handler.post(new DeferredRefreshTask(this, loader));
    }

    // Inherited implementation, reached from the posted task.
    void superSetLoading(boolean loading) {
        super.setLoading(loading);
    }
}
