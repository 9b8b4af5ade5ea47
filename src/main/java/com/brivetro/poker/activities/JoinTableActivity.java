/*
 * Joins a table as a player. A join form built with the auto-join flag reports back through
 * onTableJoined, after which the activity observes and subscribes to TableState. On "connected" it
 * stops observing, opens the waiting screen as a non-creator, passes the auto-join flag on and
 * closes itself with a fade.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.table.JoinRoomFragment;
import com.brivetro.poker.table.JoinTableFragment;
import com.brivetro.poker.table.TableJoinListener;
import com.brivetro.poker.utils.BitmapCache;

import java.util.Observable;
import java.util.Observer;

public class JoinTableActivity extends ActionBarActivity
  implements TableJoinListener, Observer
{
  /**
   * Read from the "isAutoJoin" extra. It stays false when the intent carries no extras or no such
   * key.
   */
  private boolean autoJoin;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      this.autoJoin = extras.getBoolean("isAutoJoin");
    }
    BugSenseHandler.leaveBreadcrumb("JoinTableActivity");
  }

  public final void showJoinFragment() {
    // The same flag goes to the form here and, later, to the waiting screen.
    JoinRoomFragment fragment = JoinTableFragment.newInstance(this.autoJoin);
    fragment.setListener(this);
    findViewById(R.id.fragmentContainer).setBackgroundDrawable(BitmapCache.getInstance().getCurrentDrawable());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragmentContainer, fragment);
    transaction.commit();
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
    TableState.getInstance().deleteObserver(this);
    super.onDestroy();
  }

  @Override
  public final void onTableJoined() {
    waitForConnection();
  }

  public void waitForConnection()
  {
    // Observing starts before subscribing, so the "connected" notice caused by the subscription
    // reaches this activity.
    TableState.getInstance().addObserver(this);
    TableState.getInstance().subscribe();
  }

  @Override
  public void update(Observable observable, Object data) {
    // Other notifications are ignored. The observer is removed first, so only one waiting screen
    // opens.
    if (data.toString().equalsIgnoreCase("connected")) {
      TableState.getInstance().deleteObserver(this);
      Intent intent = new Intent(this, WaitingOnPlayersActivity_.class);
      intent.putExtra("creatorMode", false);
      intent.putExtra("isAutoJoin", this.autoJoin);
      startActivity(intent);
      finish();
    }
  }
}
