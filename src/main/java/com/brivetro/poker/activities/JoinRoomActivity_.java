/*
 * Extends the join-room activity with AndroidAnnotations view wiring: it forces fullscreen and
 * sets the join-room layout. When the layout is set, it puts a WatchTokenFragment into the
 * container, with this activity as the listener that receives the submit. waitForConnection is
 * rerouted through a Handler on the main looper, so observing and subscribing to LobbyState happen
 * on the main thread.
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
import com.brivetro.poker.table.WatchTokenFragment;
import com.brivetro.poker.utils.BitmapCache;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinRoomActivity_ extends JoinRoomActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle bundle)
  {
    // replaceNotifier returns the old notifier. This instance's notifier stays current through
    // super.onCreate so the listener registration lands on it. It is swapped back before
    // setContentView, whose overloads notify lifecycleHelper directly.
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
    WatchTokenFragment fragment = new WatchTokenFragment();
    fragment.setListener(this);
    // The container background is the drawable currently held by BitmapCache, set before the
    // fragment is committed.
    findViewById(R.id.fragmentContainer).setBackgroundDrawable(BitmapCache.getInstance().getCurrentDrawable());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace drops any fragment already in the container, so a second view change leaves one
    // form, not two.
    transaction.replace(R.id.fragmentContainer, fragment);
    transaction.commit();
  }

  @Override
  public final void waitForConnection()
  {
    // The inherited registration runs on a later turn of the main looper, not inside onSubmit.
    this.mainHandler.post(new JoinRoomRefreshTask(this));
  }

  // Lets JoinRoomRefreshTask run the inherited waitForConnection.
  static void callSuperWaitForConnection(JoinRoomActivity_ activity)
  {
    activity.superWaitForConnection();
  }

  private void superWaitForConnection()
  {
    super.waitForConnection();
  }
}
