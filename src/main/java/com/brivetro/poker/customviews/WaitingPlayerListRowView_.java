/*
 * Builds a ready row. build constructs the view and calls onFinishInflate, which inflates
 * row_waiting_player_list into the view once and notifies this view's notifier. The only listener
 * registered on that notifier is this view, so onViewChanged then looks up the state text, state
 * background and name views. Use build rather than the constructor alone, since bind needs those
 * fields.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;

public final class WaitingPlayerListRowView_
    extends com.brivetro.poker.customviews.WaitingPlayerListRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener 
{

    private boolean initialized = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public WaitingPlayerListRowView_(Context context) {
        super(context);
        // Registration reaches this view's notifier because it is current at that moment;
        // restoring the previous one afterwards leaves other notifiers untouched.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WaitingPlayerListRowView build(Context context) {
        WaitingPlayerListRowView_ instance = new WaitingPlayerListRowView_(context);
        // Called by hand because a view built in code is not inflated from XML, so the framework
        // would not call onFinishInflate.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onFinishInflate() {
        // The flag stops a second call from inflating the row layout twice.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_waiting_player_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        stateTv = ((TextView) hasViews.findViewById(R.id.stateTv));
        stateRl = ((RelativeLayout) hasViews.findViewById(R.id.stateRL));
        nameTv = ((TextView) hasViews.findViewById(R.id.playerNameTv));
    }

}
