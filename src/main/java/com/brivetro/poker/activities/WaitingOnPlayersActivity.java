/*
 * Lobby screen shown while a table waits for players. showWaitingFragment builds the lobby
 * fragment from the creatorMode and isAutoJoin extras and makes this activity its listener.
 * onStartGame activates the table once, and onReady moves on to TableActivity_ as a player. Back
 * presses and errors share showError, which detaches from TableState, releases the seat and
 * finishes.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.callbacks.EventCallback;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.Token;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.table.TableLobbyFragment;
import com.brivetro.poker.table.TipDialogFragment;
import com.brivetro.poker.table.WaitingCallbacks;
import com.brivetro.poker.table.WaitingOnPlayersFragment;

public class WaitingOnPlayersActivity extends ActionBarActivity
        implements WaitingCallbacks, EventCallback {

    /**
     * Guards onStartGame against a second activation while one is under way; cleared when the call
     * fails.
     */
    boolean connecting;

    private WaitingOnPlayersFragment waitingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.leaveBreadcrumb("WaitingOnPlayersActivity");
    }

    public final void showWaitingFragment() {
        connecting = false;
        // Both extras default to false when absent.
        waitingFragment = TableLobbyFragment.newInstance(getIntent().getBooleanExtra("creatorMode", false),
                getIntent().getBooleanExtra("isAutoJoin", false));
        waitingFragment.setListener(this);
        waitingFragment.setTipListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentContainer, waitingFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the table the same way as an error, but with an empty message, so no toast
        // appears.
        showError("");
    }

    @Override
    public final void onReady() {
        BugSenseHandler.sendEvent("STARTED TABLE");
        Intent i = new Intent(this, TableActivity_.class);
        // Opens the table as a player and finishes, so back from the table does not return to this
        // lobby.
        i.putExtra("CameraType", Role.PLAYER);
        startActivity(i);
        finish();
    }

    @Override
    public void onStartGame() {
        if (!connecting) {
            connecting = true;

            try {
                PokerApi.activateTable(TableState.getInstance().getSeatToken());
                BugSenseHandler.sendEvent("ACTIVATED TABLE");
            } catch (ApiException e) {
                // On failure the guard is cleared and the play button is shown again, so the user
                // can retry.
                connecting = false;
                showToast(e.getMessage());
                waitingFragment.showPlayButton(true);
            }
        }
    }

    @Override
    public final void showError(String message) {
        if (!"".equals(message))
            showToast(message);

        // Teardown happens on every call, even with an empty message: TableState drops its
        // expected message, observers and subscription before the seat is released.
        TableState.getInstance().clearExpectedMessage();
        TableState.getInstance().deleteObservers();
        TableState.getInstance().unsubscribe();
        releaseSeat();
        finish();
    }

    @Override
    public final void onEvent(Token event) {
        TipDialogFragment newFragment = TipDialogFragment.newInstance("TIP", event);
        newFragment.setListener(new WaitingOnPlayersDialogListener(this));
        // Each event opens a new tip dialog carrying the event token, with this activity wrapped
        // as its listener.
        newFragment.show(getSupportFragmentManager(), "");
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void releaseSeat() {
        try {
            PokerApi.leaveTable(TableState.getInstance().getTable().getSeat_token());
        } catch (ApiException e) {
            // A failure to leave is only printed; showError still finishes the activity.
            e.printStackTrace();
        }
    }
}
