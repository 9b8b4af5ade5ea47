/*
 * Extends StartMenuActivity to set up its window and layout and to move work between threads.
 * onCreate goes fullscreen and sets the start-menu layout; the view-changed notifier then looks up
 * the container and shows the start menu. Network methods are handed to BackgroundExecutor and UI
 * methods are posted to a main-looper Handler, each as a task object. The static callSuper and
 * private super methods give those tasks a route to the inherited bodies that the final overrides
 * here hide. As a result, a login runs off the main thread, while its toasts, pops and finish
 * calls come back to the main thread.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brivetro.poker.R;
import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartMenuActivity_ extends StartMenuActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects view-changed listeners for this activity. onCreate installs it as the current
     * notifier while registering this activity and during super.onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    // let the queued tasks run the inherited implementations
    static void callSuperHideLoading(StartMenuActivity_ activity) {
        activity.superHideLoading();
    }

    static void callSuperFinishActivity(StartMenuActivity_ activity, int resultCode) {
        activity.superFinishActivity(resultCode);
    }

    static void callSuperOnRegisterResponse(StartMenuActivity_ activity, NetworkJsonObject json) {
        activity.superOnRegisterResponse(json);
    }

    static void callSuperShowToast(StartMenuActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    static void callSuperLogin(StartMenuActivity_ activity, String login, String password) {
        activity.superLogin(login, password);
    }

    static void callSuperRegister(StartMenuActivity_ activity, String email, String password, String passwordConfirmation, String name) {
        activity.superRegister(email, password, passwordConfirmation, name);
    }

    static void callSuperLoginWithStoredCredentials(StartMenuActivity_ activity) {
        activity.superLoginWithStoredCredentials();
    }

    static void callSuperPopFragment(StartMenuActivity_ activity, String fragmentTag) {
        activity.superPopFragment(fragmentTag);
    }

    static void callSuperFinishWithResult(StartMenuActivity_ activity, String fragmentTag) {
        activity.superFinishWithResult(fragmentTag);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registering here, before super.onCreate, places this listener in annotationHelper. The
        // previous notifier is restored before setContentView triggers the callback.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override notifies annotationHelper, which calls onViewChanged and so
        // shows the start menu.
        setContentView(R.layout.activity_start_menu);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is turned into onBackPressed here, and the event is still
        // passed to the default handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Runs once the layout is set: fills the inherited container field, then commits the
        // start-menu fragment.
        fragmentContainer = (FrameLayout) hasViews.findViewById(R.id.fragmentContainer);
        showStartMenu();
    }

    @Override
    public final void onRegisterResponse(final NetworkJsonObject json) {
        // Posting returns at once and the response is handled later on the main thread. There, the
        // inherited body calls finishWithResult or popFragment, which post again.
        uiHandler.post(new StartMenuResultTask(this, json));
    }

    @Override
    public final void popFragment(final String fragmentTag) {
        uiHandler.post(new StartMenuNameTask(this, fragmentTag));
    }

    /**
     * finishWithResult from a background login ends up here and is posted. setResult, finish and
     * the transition then run on the main thread after tasks posted earlier.
     */
    @Override
    public final void finishActivity(final int resultCode) {
        uiHandler.post(new StartMenuIndexTask(this, resultCode));
    }

    @Override
    public final void hideLoading() {
        uiHandler.post(new StartMenuRefreshTask(this));
    }

    @Override
    public final void finishWithResult(final String fragmentTag) {
        uiHandler.post(new StartMenuTitleTask(this, fragmentTag));
    }

    @Override
    public final void showToast(final String message) {
        // Toasts from background catch blocks are posted here so they show on the main thread.
        uiHandler.post(new StartMenuMessageTask(this, message));
    }

    @Override
    public final void register(final String email, final String password, final String passwordConfirmation, final String name) {
        // Registration runs on a BackgroundExecutor thread, and its hideLoading and showToast
        // calls resolve to the posting overrides above.
        BackgroundExecutor.execute(new StartMenuDelayedTask(this, "", "", email, password, passwordConfirmation, name));
    }

    @Override
    public final void login(final String login, final String password) {
        // The inherited login blocks on the network on a background thread. The onLoginSuccess
        // follow-ups, toasts and hideLoading it calls are the overridden posting versions.
        BackgroundExecutor.execute(new StartMenuRequestTask(this, "", "", login, password));
    }

    @Override
    public final void loginWithStoredCredentials() {
        // Anonymous sign-in is queued on a background thread, so onAutoSignUp returns as soon as
        // it is queued.
        BackgroundExecutor.execute(new StartMenuCloseTask(this, "", ""));
    }

    /**
     * Each private super method calls the inherited version directly, bypassing the posting or
     * executing override above.
     */
    private void superHideLoading() {
        super.hideLoading();
    }

    private void superFinishActivity(int resultCode) {
        super.finishActivity(resultCode);
    }

    private void superOnRegisterResponse(NetworkJsonObject json) {
        super.onRegisterResponse(json);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superLogin(String login, String password) {
        super.login(login, password);
    }

    private void superRegister(String email, String password, String passwordConfirmation, String name) {
        super.register(email, password, passwordConfirmation, name);
    }

    private void superLoginWithStoredCredentials() {
        super.loginWithStoredCredentials();
    }

    private void superPopFragment(String fragmentTag) {
        super.popFragment(fragmentTag);
    }

    private void superFinishWithResult(String fragmentTag) {
        super.finishWithResult(fragmentTag);
    }

}
