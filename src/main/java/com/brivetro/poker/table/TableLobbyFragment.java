package com.brivetro.poker.table;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivetro.poker.adapters.SeatsAdapter;
import com.brivetro.poker.callbacks.EventCallback;
import com.brivetro.poker.customviews.Direction;
import com.brivetro.poker.customviews.HideableButton;
import com.brivetro.poker.customviews.SubmissibleLabeledEditText;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.gameplay.jsonobjects.Seats;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.gameplay.jsonobjects.TableWrapper;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.utils.TipManager;
import com.brivetro.poker.utils.TipType;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Display list of players on the active activity as well as their seat Number
 * 
 * 
 */
public class TableLobbyFragment extends Fragment implements Observer {

	/**
	 * Instantiate this waiting fragment.
	 * 
	 * @param creatorMode
	 *            - stored as the "creatorMode" argument
	 * 
	 * @param isAutoJoin
	 *            - stored as the "isAutoJoin" argument
	 * 
	 * 
	 * @return A new instance of fragment WaitingOnPlayersFragment.
	 */
	public static WaitingOnPlayersFragment newInstance(boolean creatorMode, boolean isAutoJoin) {
		WaitingOnPlayersFragment fragment = new WaitingOnPlayersFragment();
		// Arguments are always set here, and that matters: isCreatorMode returns false for any
		// fragment without them.
		Bundle args = new Bundle();
		args.putBoolean("creatorMode", creatorMode);
		args.putBoolean("isAutoJoin", isAutoJoin);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set by comparing the user id with the table owner id as a string.
	 */
	private boolean isOwner;

	ListView seatsList;

	HideableButton playButton;

	TextView tokenText;

	SeatsAdapter seatsAdapter;

	WaitingCallbacks listener;

	private boolean started;

	@com.b.a.a.c
	SubmissibleLabeledEditText buyInInput;
	
	private EventCallback tipDisplay;

	/**
	 * Shows the joined-table tip if it is due
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Owners and other players get different tips. A tip is shown only when it is due and
		// setTipListener was called before resume.
		TipManager tipManager = new TipManager(getActivity());
		TipType tip;
		if (isCreatorMode()) {
			tip = TipType.TIP_JOINED_TABLE_OWNER;
		} else {
			tip = TipType.TIP_JOINED_TABLE_NORMAL;
		}
		
		if (tipManager.shouldShow(tip) && tipDisplay != null) {
			tipDisplay.onEvent(tipManager.getMessage(tip));
		}
	}

	@Override
	public void onDestroy() {
		// A lobby left before a "playing" or "email" message stops observing with the fragment.
		TableState.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	public final void setup() {
		// Observation stops again on a "playing" or "email" message, or when the fragment is
		// destroyed.
		TableState.getInstance().addObserver(this);
		hidePlayButton(false);
		// Reset so that onReady fires at most once after each setup.
		started = false;
		// Without a table only the submit listener is set; token, seats and buy-in stay empty.
		if (TableState.getInstance().getTable() != null) {
			tokenText.setText(TableState.getInstance().getTable().getWatch_token());
			seatsList.setAdapter(seatsAdapter);
			refreshTable();
			// Pre-fills the buy-in with the table minimum, for example 200 becomes "200".
			buyInInput.setValue(Integer.toString(TableState.getInstance().getTable().getMin_buy_in()));
		}
		buyInInput.setSubmitClickListener(new SubmitClickListener(this));
	}

	public final void onStartGame() {
		if (isCreatorMode()) {
			hidePlayButton(true);
			listener.onStartGame();
		}
	}

	private boolean isCreatorMode() {
		// False whenever the fragment has no arguments; otherwise the creator, or a player seen to
		// be the owner.
		return getArguments() == null ? false : getArguments().getBoolean("creatorMode") || isOwner;
	}

	public void loadTable(String buyIn) {
		try {

			Gson gson = new Gson();
			// Only ApiException is caught here; its error is moved to the UI thread because this
			// may run off it.
			Table table = gson.fromJson(PokerApi.readyTable(TableState.getInstance().getSeatToken(), buyIn), TableWrapper.class)
					.getTable();
			// Owner id 42 matches only a user id of exactly "42".
			isOwner = TableState.getInstance().getUserId().equals("" + table.getOwnerId())
					|| TableState.getInstance().getUserId().equals("" + table.getOwnerId());

			// The play button appears only with at least two ready players, a creator caller and
			// a ready creator.
			if (isReadyToStart() && isCreatorMode() && isCreatorReady()) {
				showPlayButton(true);
			}
		} catch (ApiException error) {
			getActivity().runOnUiThread(new SubmitErrorRunnable(this, error));
		}
	}

	public void showPlayButton(boolean animate) {
		playButton.show(animate, Direction.UP);
	}

	public void hidePlayButton(boolean animate) {
		playButton.hide(animate, Direction.DOWN);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Seats update
		if (data.toString().equalsIgnoreCase("seats")) {
			refreshTable();
			// Recomputed on every seats message, which assumes a table is present.
			isOwner = TableState.getInstance().getUserId()
					.equals("" + TableState.getInstance().getTable().getOwnerId());
			if (isCreatorMode() && isReadyToStart() && isCreatorReady()) {
				showPlayButton(true);
			}
		// Game phase will kick start the game
		} else if (data.toString().equalsIgnoreCase("playing")) {
			// Stops observing first. The started flag keeps onReady to a single call even if
			// refreshes repeat.
			TableState.getInstance().deleteObserver(this);
			refreshTable();
			if (listener != null&& !started) {
				started = true;
				TableState.getInstance().clearExpectedMessage();
				listener.onReady();
			}
		} else if(data.toString().equalsIgnoreCase("email")){
			// Stops observing and reports the leaving player's email through the listener.
			TableState.getInstance().deleteObserver(this);
			String error = TableState.getInstance().getEmail()+" left the game.";
			if(listener!=null){
				listener.showError(error);
			}
		} else if (data.toString().equalsIgnoreCase("deal")) {
			// A deal only updates quitting flags on the existing seats.
			refreshSeats();
		}
	}

	public final void onInviteClicked() {
		shareWatchToken();
	}

	public final void onShareClicked() {
		shareWatchToken();
	}

	private void shareWatchToken() {
		// Plain-text share of the table's watch token; a table must be present.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Join poker table using token:  "
				+ TableState.getInstance().getTable().getWatch_token() + " and play with me!");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	private static boolean isReadyToStart() {
		boolean isReady = false;
		if (TableState.getInstance().getTable() != null) {
			Table table = TableState.getInstance().getTable();
			if (table.getSeats() != null) {
				// One ready player gives false, and two or more give true; a missing table or
				// seats also gives false.
				if(table.getNumberOfReadyPlayers() >= 2)
					isReady = true;
			}
		}
		return isReady;

	}

	/**
	 * False when there is no table or no seats.
	 */
	private static boolean isCreatorReady() {
		boolean isReady = false;
		if (TableState.getInstance().getTable() != null) {
			Table table = TableState.getInstance().getTable();
			if (table.getSeats() != null) {
				isReady = table.isCreatorReady();
			}
		}
		return isReady;
	}

	private void refreshTable() {
		if (TableState.getInstance().getTable() != null) {
			updateTable(TableState.getInstance().getTable());
		}
	}

	/**
	 * Copies the quitting state of the dealt players onto the matching seats.
	 */
	public void refreshSeats() {
		// Requires a deal. A player id "7" matches a seat whose user id is 7.
		List<Player> players = TableState.getInstance().getDeal().getPlayers();
		ArrayList<Seats> seatsArray = seatsAdapter.getSeats();
		for (Player player : players) {
			for (int i = 0; i < seatsArray.size(); i++) {
				Seats seat = seatsArray.get(i);
				if (player.getUser_id().equals("" + seat.getUserId())) {
					seat.setQuiting(player.isQuiting());
					seatsArray.set(i, seat);
				}
			}
		}
		seatsAdapter.setSeats(seatsArray);
		seatsAdapter.notifyDataSetChanged();
		if (seatsAdapter.getPlayerCount() < 2) {
			hidePlayButton(true);
		}
	}

	/**
	 * Loads the seats list from the given table.
	 * 
	 * @param table
	 */
	public void updateTable(Table table) {
		if (table.getSeats() != null) {
			// Cleared first so seats from an older table do not remain; nothing changes when seats
			// are null.
			seatsAdapter.clearSeats();
			seatsAdapter.setSeats(table.getSeats());
			seatsAdapter.notifyDataSetChanged();
			if (seatsAdapter.getPlayerCount() < 2) {
				hidePlayButton(true);
			}
		}
	}

	public final void setListener(WaitingCallbacks listener) {
		this.listener = listener;
	}
	
	public final void setTipListener(EventCallback tipListener) {
		tipDisplay = tipListener;
	}

}
