/*
 * Extends TableActivity to go fullscreen, set the table layout and call setupTable once that view
 * is set. onCreate swaps in its own OnViewChangedNotifier just long enough to register itself, and
 * every setContentView variant then notifies it. The table actions are overridden to schedule
 * org.valtelor tasks, and showError is posted to the main looper. Each task reaches the
 * TableActivity version through a static callSuper helper and a private super wrapper, since
 * calling the override again would only schedule another task.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.poker.R;

public final class TableActivity_
    extends TableActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Per-instance notifier. The registration made in onCreate lands here, and each setContentView
     * fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bound to the main looper, so showError reaches the UI thread whatever thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // let the helper tasks run the inherited implementations
    static void callSuperFoldHand(TableActivity_ activity) {
        activity.superFoldHand();
    }

    static void callSuperShowError(TableActivity_ activity, String message) {
        activity.superShowError(message);
    }

    static void callSuperActivateTable(TableActivity_ activity) {
        activity.superActivateTable();
    }

    static void callSuperRebuySeat(TableActivity_ activity, String buyIn) {
        activity.superRebuySeat(buyIn);
    }

    static void callSuperCallHand(TableActivity_ activity) {
        activity.superCallHand();
    }

    static void callSuperRaiseHand(TableActivity_ activity, String amount) {
        activity.superRaiseHand(amount);
    }

    static void callSuperStandUpAndExit(TableActivity_ activity) {
        activity.superStandUpAndExit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make lifecycleHelper the current notifier so the registerOnViewChangedListener call
        // below adds this activity to it. The previous notifier is put back after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        // Goes through the override below, so setupTable runs once activity_table is inflated.
        setContentView(R.layout.activity_table);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        setupTable();
    }

    @Override
    public final void showError(final String message) {
        // Posts a TableRefreshTask carrying the message to the main looper instead of handling the
        // error on the calling thread.
        mainHandler.post(new TableRefreshTask(this, message));
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the base call, so listeners see the new
        // views. Leaving this out of one variant would skip setupTable for that path.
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
    public final void foldHand() {
        // Each action wraps itself in a task with empty id and serial strings, hands it to
        // TaskScheduler and returns at once. The work happens when the scheduler runs doWork.
        org.valtelor.tasks.TaskScheduler.schedule(new TableLoadTask(this, "", ""));
    }

    @Override
    public final void rebuySeat(String buyIn) {
        org.valtelor.tasks.TaskScheduler.schedule(new TableChatTask(this, "", "", buyIn));
    }

    @Override
    public final void raiseHand(String amount) {
        org.valtelor.tasks.TaskScheduler.schedule(new TableJoinTask(this, "", "", amount));
    }

    @Override
    public final void activateTable() {
        org.valtelor.tasks.TaskScheduler.schedule(new TableSyncTask(this, "", ""));
    }

    @Override
    public final void callHand() {
        // TableActivityCallTask later calls callSuperCallHand, which reaches
        // TableActivity.callHand rather than this override.
        org.valtelor.tasks.TaskScheduler.schedule(new TableActivityCallTask(this, "", ""));
    }

    @Override
    public final void standUpAndExit() {
        org.valtelor.tasks.TaskScheduler.schedule(new TableActivityInvokeTask(this, "", ""));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route the back key to onBackPressed, so a first,
        // non-repeated press is forwarded by hand. The key still goes on to the superclass.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These private wrappers let the static helpers invoke the superclass versions, because a
     * super call is allowed only inside this class's instance methods.
     */
    private void superFoldHand() {
        super.foldHand();
    }

    private void superShowError(String message) {
        super.showError(message);
    }

    private void superActivateTable() {
        super.activateTable();
    }

    private void superRebuySeat(String buyIn) {
        super.rebuySeat(buyIn);
    }

    private void superCallHand() {
        super.callHand();
    }

    private void superRaiseHand(String amount) {
        super.raiseHand(amount);
    }

    private void superStandUpAndExit() {
        super.standUpAndExit();
    }

}
