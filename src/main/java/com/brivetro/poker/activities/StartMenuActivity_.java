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

/**
 * Network calls (register, login, loginWithStoredCredentials) run on BackgroundExecutor. UI calls
 * are posted to the main thread, so they may be called from those background tasks.
 */
public final class StartMenuActivity_ extends StartMenuActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from background threads run on the UI thread,
     * in the order they were posted.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, which binds fragmentContainer and commits the start screen
        // fragment.
        setContentView(R.layout.activity_start_menu);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        fragmentContainer = (FrameLayout) hasViews.findViewById(R.id.fragmentContainer);
        showStartMenu();
    }

    @Override
    public final void onRegisterResponse(final NetworkJsonObject json) {
        uiHandler.post(new RegisterResponseRunnable(this, json));
    }

    @Override
    public final void popFragment(final String fragmentTag) {
        // Posted, not run inline: the pop happens after the caller returns. It still runs before a
        // finishActivity posted later.
        uiHandler.post(new PopFragmentRunnable(this, fragmentTag));
    }

    @Override
    public final void finishActivity(final int resultCode) {
        uiHandler.post(new FinishActivityRunnable(this, resultCode));
    }

    @Override
    public final void hideLoading() {
        uiHandler.post(new HideLoadingRunnable(this));
    }

    @Override
    public final void finishWithResult(final String fragmentTag) {
        uiHandler.post(new FinishWithResultRunnable(this, fragmentTag));
    }

    @Override
    public final void showToast(final String message) {
        uiHandler.post(new ShowToastRunnable(this, message));
    }

    @Override
    public final void register(final String email, final String password, final String passwordConfirmation, final String name) {
        // Returns at once; results come back through the posted overrides above.
        BackgroundExecutor.execute(new RegisterTask(this, "", "", email, password, passwordConfirmation, name));
    }

    @Override
    public final void login(final String login, final String password) {
        BackgroundExecutor.execute(new LoginTask(this, "", "", login, password));
    }

    @Override
    public final void loginWithStoredCredentials() {
        BackgroundExecutor.execute(new AutoLoginTask(this, "", ""));
    }

}
