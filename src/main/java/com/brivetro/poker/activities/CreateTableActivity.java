/*
 * Creates a poker table from the form values and then waits for the table connection before moving
 * on. onSubmit posts the table settings with the stored auth token, stores the returned table and
 * seat token in the shared TableState, and has queued messages processed. onSuccess then registers
 * this activity as an observer and subscribes. When TableState reports "connected", the activity
 * stops observing, opens the waiting screen in creator mode and closes itself with a fade.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.table.TableFormCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.message.BasicNameValuePair;

public class CreateTableActivity extends ActionBarActivity
  implements TableFormCallback, Observer
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BugSenseHandler.leaveBreadcrumb("CreateTableActivity");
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
  public final void onSubmit(Integer numPlayers, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante)
    throws ApiException
  {
    TableState tableState = TableState.getInstance();
    // The expected-message mark is cleared before the request. If createTable throws an
    // ApiException, the method leaves with no mark set and nothing stored.
    tableState.clearExpectedMessage();
    String authToken = tableState.getAuthToken();
    List<BasicNameValuePair> params = new ArrayList<>();
    String value = Integer.toString(numPlayers.intValue());
    params.add(new BasicNameValuePair("table[players_count]", value));
    value = Integer.toString(maxBuyIn.intValue());
    params.add(new BasicNameValuePair("table[max_buy_in]", value));
    value = Integer.toString(minBuyIn.intValue());
    params.add(new BasicNameValuePair("table[min_buy_in]", value));
    // The form sends the small blind first, although the parameters list the big blind first. Each
    // key is filled from the parameter of its own name.
    value = Integer.toString(smallBlind.intValue());
    params.add(new BasicNameValuePair("table[small_blind]", value));
    value = Integer.toString(bigBlind.intValue());
    params.add(new BasicNameValuePair("table[big_blind]", value));
    value = Integer.toString(ante.intValue());
    params.add(new BasicNameValuePair("table[ante]", value));
    params.add(new BasicNameValuePair("auth_token", authToken));
    Table table = PokerApi.createTable(params).getTable();
    // The seat token and table are stored before a table message is marked as expected and the
    // queued messages are processed.
    tableState.setSeatToken(table.getSeat_token());
    tableState.setTable(table);
    tableState.expectTableMessage();
    tableState.processPendingMessages();
  }

  @Override
  public final void onSuccess()
  {
    BugSenseHandler.sendEvent("NEW TABLE CREATED");
    waitForPlayers();
  }

  public void waitForPlayers() {
    // Observing starts before subscribing, so a notification raised by the subscription reaches
    // this activity.
    TableState.getInstance().addObserver(this);
    TableState.getInstance().subscribe();
  }

  @Override
  public void update(Observable observable, Object data) {
    // Only a "connected" notification acts, in any letter case. The observer is removed first, so
    // a second one cannot open another waiting screen.
    if (data.toString().equalsIgnoreCase("connected")) {
      TableState.getInstance().deleteObserver(this);
      Intent intent = new Intent(this, WaitingOnPlayersActivity_.class);
      intent.putExtra("creatorMode", true);
      startActivity(intent);
      finish();
    }
  }
}
