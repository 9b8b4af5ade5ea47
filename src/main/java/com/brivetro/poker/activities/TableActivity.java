/*
 * Runs a poker table screen around one TableFragment. It forwards call, raise, fold, rebuy,
 * next-hand and leave actions to PokerApi with seat tokens from TableState, and shows dialogs for
 * buy-in, tips, leaving and table info. The ready and actionAllowed flags are shared state: each
 * action clears them before its request, and only an ApiException, setupTable or onPlayerActive
 * sets them again. setupTable must run first, because both flags start false and it reads the
 * camera role that the fragment and gesture detector depend on. Touches reach the swipe detector
 * through onTouchEvent.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.callbacks.EventCallback;
import com.brivetro.poker.gameplay.Credentials;
import com.brivetro.poker.gameplay.LobbyState;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.Token;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.table.BuyInDialogFragment;
import com.brivetro.poker.table.TableActionListener;
import com.brivetro.poker.table.TableFragment;
import com.brivetro.poker.table.TableInfoDialogFragment;
import com.brivetro.poker.table.TipDialogFragment;
import com.brivetro.poker.table.YesNoDialogFragment;
import com.brivetro.poker.utils.SwipeGestureDetector;

public class TableActivity extends ActionBarActivity
        implements
            TableActionListener,
            EventCallback
{

    /**
     * Null for spectators, in which case onTouchEvent skips gesture handling.
     */
    private SwipeGestureDetector gestureDetector;
    private TableFragment tableFragment;
    /**
     * Role taken from the launching intent's CameraType extra, and null if the extra is missing. A
     * null role gets gestures like a non-spectator and takes the non-player path in finishTable.
     */
    private Role cameraType;
    /**
     * ready gates every table action, and actionAllowed also gates call, raise and fold. Both are
     * cleared before the API call and restored only on ApiException. Otherwise they stay false
     * until onPlayerActive.
     */
    boolean ready;
    /**
     * Kept separate from ready so that onPlayerActive(false) allows buy-in, next hand and leaving
     * while call, raise and fold stay blocked.
     */
    private boolean actionAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.leaveBreadcrumb("TableActivity");
    }

    /**
     * Both flags start false by default, so every gated action is ignored until this runs.
     * cameraType must be set before getTableFragment, which passes it to the new fragment. With
     * exitMode fixed at ONE, the switch always replaces the container with the table fragment and
     * pushes it under the name table.
     */
    public final void setupTable() {
        ready = true;
        actionAllowed = true;
        cameraType = (Role) getIntent().getSerializableExtra("CameraType");
        if (cameraType != Role.SPECTATOR) {
            gestureDetector = new SwipeGestureDetector(TableActivity.this,
                    new TableControlAdapter(this)
            );
        }

        final Mode exitMode = Mode.ONE;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTrasaction = fragmentManager.beginTransaction();
        fragmentTrasaction.setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);

        switch (exitMode) {
            case ONE:
                fragmentTrasaction.replace(R.id.fragmentContainer, getTableFragment());
                fragmentTrasaction.addToBackStack("table");
                break;
        }
        fragmentTrasaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table, menu);
        return true;
    }

    /**
     * Created once and cached, with this activity as both action and tip listener. Later calls
     * return the same instance even if cameraType has changed.
     */
    final TableFragment getTableFragment() {
        if (tableFragment == null) {
            tableFragment = TableFragment.newInstance(cameraType);
            tableFragment.setListener(this);
            tableFragment.setTipListener(this);
        }
        return tableFragment;
    }

    @Override
    public final void onCall() {
        // For example, with both flags true, a tap clears them and sends the call. A second tap
        // before onPlayerActive finds ready false and is dropped.
        if (ready && actionAllowed) {
            ready = false;
            actionAllowed = false;
            callHand();
        }
    }

    public void callHand() {
        try {
            // Uses the seat token of the table object held in TableState.
            PokerApi.callHand(TableState.getInstance().getTable().getSeat_token());
        } catch (ApiException e) {
            ready = true;
            actionAllowed = true;
        }
    }

    @Override
    public final void onRaise(String amount) {
        if (ready && actionAllowed) {
            ready = false;
            actionAllowed = false;
            raiseHand(amount);
        }
    }

    public void raiseHand(String amount) {
        try {
            // The amount string goes to the API unchanged.
            PokerApi.raiseHand(TableState.getInstance().getTable().getSeat_token(), amount);
        } catch (ApiException e) {
            ready = true;
            actionAllowed = true;
        }
    }

    @Override
    public final void onFold() {
        if (ready && actionAllowed) {
            ready = false;
            actionAllowed = false;
            foldHand();
        }
    }

    public void foldHand() {
        try {
            PokerApi.foldHand(TableState.getInstance().getTable().getSeat_token());
        } catch (ApiException e) {
            ready = true;
            actionAllowed = true;
        }
    }

    @Override
    public final void onBuyChips(int min, int max) {
        // Only ready is cleared here, and rebuySeat restores only ready.
        if (ready) {
            ready = false;
            // The dialog gets the min and max range and a callback built around this activity.
            BuyInDialogFragment buyInFragment = new BuyInDialogFragment();
            buyInFragment.setRange(min, max);
            buyInFragment.setCallback(new TableCallbackAdapter(this));
            buyInFragment.show(getSupportFragmentManager(), "");
        }
    }

    public void rebuySeat(String buyIn) {
        try {
            // Unlike activateTable, this takes the seat token from the table object rather than
            // from TableState's own seat token.
            PokerApi.rebuySeat(TableState.getInstance().getTable().getSeat_token(), buyIn);
        } catch (ApiException e) {
            ready = true;
        }
    }

    @Override
    public final void onNextHand() {
        if (ready) {
            ready = false;
            activateTable();
        }
    }

    public void activateTable() {
        try {
            // On ApiException the message is shown and ready is restored; success leaves ready
            // false until onPlayerActive.
            PokerApi.activateTable(TableState.getInstance().getSeatToken());
        } catch (ApiException e) {
            showError(e.getMessage());
            ready = true;
        }
    }

    public final void finishTable() {
        if (ready) {
            // Clearing ready first turns repeated exit requests into no-ops. A null tableFragment
            // or a non-PLAYER role takes the lobby path.
            ready = false;
            // The only player in the deal unsubscribes and finishes without standing up. Other
            // players stand up first. Non-players unsubscribe from LobbyState instead.
            if (cameraType == Role.PLAYER && tableFragment != null) {
                if (tableFragment.isOnlyPlayer()) {
                    TableState.getInstance().deleteObservers();
                    TableState.getInstance().unsubscribe();
                    finish();
                } else {
                    standUpAndExit();
                }
            } else {
                LobbyState.getInstance().deleteObservers();
                LobbyState.getInstance().unsubscribe();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; the fragment's exitTable decides.
        getTableFragment().exitTable();
    }

    public void standUpAndExit() {
        try {
            // Observers are dropped and the subscription ended only after leaveTable returns. On
            // ApiException the activity stays open and ready is restored, so exiting can be
            // retried.
            PokerApi.leaveTable(TableState.getInstance().getTable().getSeat_token());
            TableState.getInstance().deleteObservers();
            TableState.getInstance().unsubscribe();
            finish();
        } catch (ApiException e) {
            showError(e.getMessage());
            ready = true;
        }
    }

    @Override
    public final void onEditTable() {
        if (ready) {
            // startActivity does not wait for the editor, so ready is true again before this
            // method returns.
            ready = false;
            final Intent editTable = new Intent(this, EditTableActivity_.class);
            editTable.putExtra("editedTable", TableState.getInstance().getTable());
            startActivity(editTable);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            ready = true;
        }
    }

    @Override
    public final void onPlayerActive(final boolean allowed) {
        // Sets ready unconditionally and takes actionAllowed from the caller, reopening the
        // actions gated since the last request.
        ready = true;
        actionAllowed = allowed;
    }

    @Override
    public final void onEvent(Token event) {
        // Each event opens a new tip dialog titled TIP for that event, with a listener built
        // around this activity.
        final TipDialogFragment dialogFragment = TipDialogFragment.newInstance(
                "TIP",
                event
        );
        dialogFragment.setListener(new TableObserverAdapter(this));
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public final void onExit(String chips) {
        // A spectator leaves through finishTable with no leave dialog.
        if (cameraType == Role.SPECTATOR) {
            finishTable();
            return;
        }
        // For example, chips "250" gives the quit text, a newline, then the chip-count text
        // followed by "250 chips.".
        final YesNoDialogFragment yesNoFragment = YesNoDialogFragment.newInstance(
                "LEAVE TABLE",
                getString(R.string.quit_game)
                        + "\n"
                        + getString(R.string.chips_count) + " " + chips + " chips."
                        );
        yesNoFragment.setListener(new TableRefreshAdapter(this));
        yesNoFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public final void onShowInfo(String message) {
        // The info dialog receives the caller's message paired with the table info tip string.
        TableInfoDialogFragment.newInstance(
                "TABLE INFO",
                new Credentials(
                        message,
                        getString(R.string.tip_info_table)
                )
        ).show(getSupportFragmentManager(), "");
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are fed to the detector when one exists, but the result is always the default
        // handler's, so the detector never consumes a touch.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

}
