/*
 * Edits an existing table. showEditFragment hands an edit form the table from the "editedTable"
 * extra, the stored auth token and this callback. saveTable sends the new settings and merges the
 * server's reply into the table held by TableState, and onSaved closes the screen with a fade.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.table.EditTableCallback;
import com.brivetro.poker.table.EditTableFragment_;
import com.brivetro.poker.utils.BitmapCache;

public class EditTableActivity extends ActionBarActivity
  implements EditTableCallback
{
  // Guards against a second save while one is running; re-armed when a save fails.
  private boolean editing;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BugSenseHandler.leaveBreadcrumb("EditTableActivity");
  }

  public final void showEditFragment() {
    EditTableFragment_ fragment = new EditTableFragment_();
    // getSerializableExtra returns null when the extra is absent, and the form then receives that
    // null.
    Table table = (Table)getIntent().getSerializableExtra("editedTable");
    // Until this runs, editing is false and saveTable does nothing.
    editing = true;
    fragment.setTable(table);
    fragment.setToken(TableState.getInstance().getAuthToken());
    fragment.setCallback(this);
    findViewById(R.id.fragmentContainer).setBackgroundDrawable(BitmapCache.getInstance().getCurrentDrawable());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragmentContainer, fragment);
    transaction.commit();
  }

  @Override
  public final void saveTable(Integer numPlayers, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante, String currentAuthToken, String tableToken)
    throws ApiException
  {
    if (editing)
    {
      // The flag drops before the request, so a save succeeds at most once per showEditFragment.
      // After a success it stays false, and later calls return at once.
      this.editing = false;
      try
      {
        Table table = PokerApi.editTable(currentAuthToken, tableToken, numPlayers, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante);
        TableState.getInstance().getTable().updateWith(table);
      }
      catch (ApiException e)
      {
        this.editing = true;
        throw e;
      }
    }
  }

  @Override
  public final void onSaved()
  {
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }
}
