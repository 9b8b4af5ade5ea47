/*
 * Extends the join-table activity with AndroidAnnotations view wiring: it forces fullscreen, sets
 * the join-room layout and shows the join form each time the content view is set.
 * waitForConnection goes through a Handler bound to the main looper, so the TableState
 * registration and subscription run on the main thread.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivetro.poker.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinTableActivity_ extends JoinTableActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Making this instance's notifier current lets registerOnViewChangedListener attach this
    // activity to it. The old notifier returns before setContentView, which notifies
    // lifecycleHelper directly and so calls onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_join_room);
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
    // forwarded on its first press.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // The form needs the auto-join flag read in onCreate. That read has already happened, because
    // the layout is set only after super.onCreate.
    showJoinFragment();
  }

  @Override
  public final void waitForConnection() {
    // The inherited call is deferred to a later turn of the main looper rather than run inside
    // onTableJoined.
    this.mainHandler.post(new JoinTableRefreshTask(this));
  }

  // Lets JoinTableRefreshTask run the inherited waitForConnection.
  static void callSuperWaitForConnection(JoinTableActivity_ activity)
  {
    activity.superWaitForConnection();
  }

  private void superWaitForConnection()
  {
    super.waitForConnection();
  }
}
