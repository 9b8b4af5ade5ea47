/*
 * Drives a GameView from one of two shared states: LobbyState for a spectator, TableState for a
 * player. start registers the presenter once, sets the state to expect state messages and drains
 * anything already queued. Each "deal" notification takes the newest deal, updates player
 * controls, pot and player list, and steps the view through pre-flop, flop, turn, river and
 * finished. Each street is drawn once, by comparing the deal with the remembered phase. With no
 * deal yet, the presenter detaches and shows the waiting screen, while "hands" notifications show
 * the player's hole cards.
 */
package com.brivetro.poker.gameplay;

import com.brivetro.poker.gameplay.jsonobjects.Deal;
import com.brivetro.poker.gameplay.jsonobjects.Hand;
import com.brivetro.poker.gameplay.jsonobjects.Player;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public final class TablePresenter implements Observer {

    private Role role;
    /**
     * Last street drawn, held as a PlayerPhase value; comparing it with the deal stops repeated
     * notifications for the same street from redrawing the board.
     */
    private int phase;
    /**
     * Guards start against registering twice; it is reset when a missing deal detaches the
     * presenter, so start can attach again later.
     */
    private boolean started;
    /**
     * broke and owner come from the last matched player and feed showResult; for spectators both
     * stay false.
     */
    private boolean broke;
    private boolean owner;
    private Deal currentDeal;
    GameView view;

    public TablePresenter(GameView view, Role role) {
        this.role = role;
        this.view = view;
        this.phase = PlayerPhase.WAITING;
        this.started = false;
        this.owner = false;
        this.broke = false;
    }

    public void start() {
        if (!started) {
            started = true;
            view.showRole(role);
            if (isSpectator(role)) {
                // Registers before the drain so that notifications raised while pending messages
                // are processed reach this presenter. The expectation is set first because the
                // lobby state drops messages of other types.
                LobbyState.getInstance().addObserver(this);
                LobbyState.getInstance().expectStateMessage();
                LobbyState.getInstance().processPendingMessages();
            }
            else {
                TableState.getInstance().addObserver(this);
                TableState.getInstance().expectStateMessage();
                TableState.getInstance().processPendingMessages();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data.toString().equalsIgnoreCase("deal")) {
            if (isSpectator(role)) {
                // A null deal from the state keeps the previous currentDeal, so the waiting branch
                // below is reached only before any deal has arrived.
                if (LobbyState.getInstance().getDeal() != null) {
                    currentDeal = LobbyState.getInstance().getDeal();
                }
            } else if (TableState.getInstance().getDeal() != null) {
                currentDeal = TableState.getInstance().getDeal();
            }
            if (currentDeal == null) {
                // Detaches and clears the expectation once; start must be called again to resume
                // updates.
                if (started) {
                    started = false;
                    if (isSpectator(role)) {
                        LobbyState.getInstance().clearExpectedMessage();
                        LobbyState.getInstance().deleteObserver(this);
                    }
                    else {
                        TableState.getInstance().clearExpectedMessage();
                        TableState.getInstance().deleteObserver(this);
                    }
                }
                view.showWaiting();
            }
            else {
                // Stays empty when the player is not found in the deal, which skips showPlayers;
                // spectators get the fixed id "Spectator".
                String user_id = "";
                int curReward = 0;
                if (!isSpectator(role)) {
                    Player currentPlayer = findPlayer(currentDeal.getPlayers());
                    if (currentPlayer != null) {
                        owner = currentPlayer.isOwner();
                        broke = currentPlayer.isBroke();
                        curReward = currentPlayer.getReward();
                        // Minimum bet is the deal's max bet plus one big blind, e.g. a max bet of
                        // 40 and a big blind of 20 give 60; the maximum is the player's chip
                        // count.
                        view.showPlayerControls(owner, currentDeal.isNextDeal(), broke, currentPlayer.isActive(),
                                currentDeal.getMaxBet() + getBigBlind(), currentPlayer.getChips_count());
                        user_id = currentPlayer.getUser_id();
                    }
                }
                else user_id = "Spectator";
                view.showPot(currentDeal.getPot_size());

                // At most one branch runs per notification. A finished deal wins over the street
                // flags unless the phase is already FINISHED, and an all-in show-down redraws all
                // five board cards before the result.
                if (currentDeal.isFinished() && phase != PlayerPhase.FINISHED) {
                    if (currentDeal.isAllInShowup()){
                        view.clearBoard();
                        view.showBoard(currentDeal.getFlop1(), currentDeal.getFlop2(), currentDeal.getFlop3(),
                                currentDeal.getTurn(), currentDeal.getRiver());
                    }
                    phase = PlayerPhase.FINISHED;
                    view.showResult(owner, currentDeal.isNextDeal(), broke, curReward);
                }
                else if (currentDeal.isPreFlop() && phase != PlayerPhase.PRE_FLOP){
                    view.clearBoard();
                    view.showPreFlop();
                    phase = PlayerPhase.PRE_FLOP;
                }
                else if (currentDeal.isFlop() && phase != PlayerPhase.FLOP) {
                    view.clearBoard();
                    view.showFlop(currentDeal.getFlop1(), currentDeal.getFlop2(), currentDeal.getFlop3());
                    phase = PlayerPhase.FLOP;
                }
                else if (currentDeal.isTurn() && phase != PlayerPhase.TURN) {
                    view.clearBoard();
                    view.showTurn(currentDeal.getTurn());
                    phase = PlayerPhase.TURN;
                }
                else if (currentDeal.isRiver() && phase != PlayerPhase.RIVER) {
                    view.clearBoard();
                    view.showRiver(currentDeal.getRiver());
                    phase = PlayerPhase.RIVER;
                }
                if (!"".equals(user_id)) {
                    view.showPlayers(currentDeal.getPlayers(), user_id);
                }
            }
        } else if (data.toString().equalsIgnoreCase("hands")) {
            // Spectators ignore hole-card updates.
            if (!isSpectator(role)) {
                if (TableState.getInstance().getHand() != null) {
                    Hand curHand = TableState.getInstance().getHand();
                    view.showHoleCards(curHand.getCard1(), curHand.getCard2());
                }
            }
        }
    }

    /**
     * Matches user_id against TableState's user id. Returns null for spectators or when no
     * player matches.
     */
    private Player findPlayer(ArrayList<Player> players) {
        Player currentPlayer = null;
        if (!isSpectator(role)) {
            String userId = TableState.getInstance().getUserId();
            for (Player next : players) {
                // Each player's user id must be non-null because equals is called on it; the first
                // match wins.
                if (next.getUser_id().equals(userId)) {
                    currentPlayer = next;
                    break;
                }
            }
        }
        return currentPlayer;
    }

    /**
     * For players this needs a deal to have arrived, since currentDeal is dereferenced; spectators
     * always get 0.
     */
    public int getChipsCount() {
        int chipsCount = 0;
        if (!isSpectator(role)) {
            Player currentPlayer = findPlayer(currentDeal.getPlayers());
            if (currentPlayer != null) {
                chipsCount = currentPlayer.getChips_count();
            }
        }
        return chipsCount;
    }

    public int getMaxBuyIn() {
        int maxBuyIn = 0;
        if (!isSpectator(role)) {
            maxBuyIn = TableState.getInstance().getTable().getMax_buy_in();
        }
        return maxBuyIn;
    }

    public int getMinBuyIn() {
        int minBuyIn = 0;
        if (!isSpectator(role)) {
            minBuyIn = TableState.getInstance().getTable().getMin_buy_in();
        }
        return minBuyIn;
    }

    /**
     * Spectators get 1; players read the big blind from TableState's table, which must already be
     * set.
     */
    public int getBigBlind() {
        int bigBlind = 1;
        if (!isSpectator(role)) {
            bigBlind = TableState.getInstance().getTable().getBig_blind();
        }
        return bigBlind;
    }

    public int getPlayerCount() {
        // Returns 0 until a deal has arrived.
        return currentDeal != null ? currentDeal.getPlayers().size() : 0;
    }

    public String getWatchToken() {
        if (isSpectator(role)) {
            // A spectator with no lobby table gets an empty string; for players, TableState's
            // table must be set.
            return LobbyState.getInstance().getTable() != null ? LobbyState.getInstance().getTable().getWatch_token() : "";
        }
        return TableState.getInstance().getTable().getWatch_token();
    }

    private static boolean isSpectator(final Role role) {
        return role == Role.SPECTATOR;
    }
}
