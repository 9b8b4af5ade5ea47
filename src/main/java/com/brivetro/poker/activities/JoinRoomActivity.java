/*
 * Joins a room as a spectator. Once the entered token is submitted and LobbyState reports ready,
 * it observes and subscribes to the lobby. On "connected" it opens the table screen with the
 * spectator camera role and closes itself with a fade.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.LobbyState;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.table.TokenSubmitListener;

import java.util.Observable;
import java.util.Observer;

public class JoinRoomActivity extends ActionBarActivity
  implements TokenSubmitListener, Observer
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BugSenseHandler.leaveBreadcrumb("JoinRoomActivity");
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }

  @Override
  protected void onDestroy()
  {
    // A screen left before "connected" arrives stops observing, so it opens nothing later.
    LobbyState.getInstance().deleteObserver(this);
    super.onDestroy();
  }

  @Override
  public final void onSubmit() {
    // When the lobby is not ready, the submit does nothing and nothing is observed.
    if (LobbyState.getInstance().isReady())
      waitForConnection();
  }

  public void waitForConnection()
  {
    // The observer is registered before subscribing, so the notification caused by the
    // subscription is not missed.
    LobbyState.getInstance().addObserver(this);
    LobbyState.getInstance().subscribe();
  }

  @Override
  public void update(Observable observable, Object data) {
    if (data.toString().equalsIgnoreCase("connected")) {
      LobbyState.getInstance().deleteObserver(this);
      Intent intent = new Intent(this, TableActivity_.class);
      intent.putExtra("CameraType", Role.SPECTATOR);
      startActivity(intent);
      finish();
    }
  }
}
