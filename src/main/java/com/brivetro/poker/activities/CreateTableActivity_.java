/*
 * Extends the table-creation activity with AndroidAnnotations view wiring. It forces fullscreen,
 * sets the add-room layout and, once that layout is set, places a CreateTableFragment in the
 * container with this activity as its callback. Every setContentView overload reports the change
 * to this instance's notifier, which calls onViewChanged. waitForPlayers is rerouted through a
 * main-looper Handler, so the observer registration and subscription run on the main thread
 * whichever thread calls onSuccess.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivetro.poker.R;
import com.brivetro.poker.table.CreateTableFragment;
import com.brivetro.poker.utils.BitmapCache;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateTableActivity_ extends CreateTableActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle bundle)
  {
    // This instance's notifier is made current just long enough for registerOnViewChangedListener
    // to attach this activity to it, and then the previous one is restored. The content view is
    // set afterwards, and its notification fires onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_add_new_room);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // onBackPressed is only dispatched by the platform from API 5 on. Below that, the back key is
    // forwarded by hand on its first press.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    CreateTableFragment createTableFragment = new CreateTableFragment();
    createTableFragment.setCallback(this);
    // Each view change builds a new fragment and replaces whatever the container holds, so setting
    // the content view again swaps in a fresh form.
    findViewById(R.id.fragmentContainer).setBackgroundDrawable(BitmapCache.getInstance().getCurrentDrawable());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragmentContainer, createTableFragment);
    transaction.commit();
  }

  @Override
  public final void waitForPlayers()
  {
    // Posting defers the inherited call to a later turn of the main looper instead of running it
    // inside onSuccess.
    this.mainHandler.post(new CreateTableActivityRunnable(this));
  }

  // Lets CreateTableActivityRunnable run the inherited waitForPlayers.
  static void callSuperWaitForPlayers(CreateTableActivity_ activity)
  {
    activity.superWaitForPlayers();
  }

  private void superWaitForPlayers()
  {
    super.waitForPlayers();
  }
}
