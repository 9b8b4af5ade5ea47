/*
 * Extends WaitingOnPlayersActivity to set the waiting layout fullscreen and show the lobby
 * fragment once the view is set, using the same notifier swap in onCreate as the other activity
 * subclasses. releaseSeat and onStartGame are overridden to schedule tasks, and showToast to post
 * to the main looper. Each task or runnable comes back through a static callSuper helper to the
 * inherited code, since calling the override again would only reschedule.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.poker.R;

public final class WaitingOnPlayersActivity_
    extends WaitingOnPlayersActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Receives the registration made in onCreate and is fired after every setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Main-looper handler, so toasts raised from scheduled tasks, such as the error toast in
     * onStartGame, are shown on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // let the helper tasks run the inherited implementations
    static void callSuperReleaseSeat(WaitingOnPlayersActivity_ activity) {
        activity.superReleaseSeat();
    }

    static void callSuperShowToast(WaitingOnPlayersActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    static void callSuperOnStartGame(WaitingOnPlayersActivity_ activity) {
        activity.superOnStartGame();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        // Triggers onViewChanged through the override below, which shows the waiting fragment.
        setContentView(R.layout.activity_waiting_on_players);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        showWaitingFragment();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first back press is forwarded to onBackPressed, which tears the
        // table down through showError.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void showToast(final String message) {
        // WaitingOnPlayersToastRunnable makes the actual toast through callSuperShowToast.
        mainHandler.post(new WaitingOnPlayersToastRunnable(this, message));
    }

    @Override
    public final void releaseSeat() {
        // The seat release is only scheduled here; showError goes on to finish without waiting for
        // it.
        org.valtelor.tasks.TaskScheduler.schedule(new WaitingOnPlayersLeaveTask(this, "", ""));
    }

    @Override
    public final void onStartGame() {
        org.valtelor.tasks.TaskScheduler.schedule(new WaitingOnPlayersActivateTask(this, "", ""));
    }

    private void superReleaseSeat() {
        super.releaseSeat();
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superOnStartGame() {
        super.onStartGame();
    }

}
