/*
 * Rendering contract that TablePresenter calls. Each method draws one part of a poker table: the
 * pot, board cards street by street, hole cards, the player list, the result, and betting controls
 * bounded by a minimum and maximum bet. Other methods clear the board or show the pre-flop and
 * waiting states.
 */
package com.brivetro.poker.gameplay;

import com.brivetro.poker.gameplay.jsonobjects.Card;
import com.brivetro.poker.gameplay.jsonobjects.Player;

import java.util.ArrayList;

public interface GameView {
    void showPot(int pot);
    void showTurn(Card card);
    void showHoleCards(Card card1, Card card2);
    void showFlop(Card card1, Card card2, Card card3);
    void showBoard(Card flop1, Card flop2, Card flop3, Card turn, Card river);
    void showPlayers(ArrayList<Player> players, String user_id);
    void showResult(boolean isOwner, boolean isNextDeal, boolean isBroke, int reward);
    void showPlayerControls(boolean isOwner, boolean isNextDeal, boolean isBroke, boolean isActive, int minBet,
                            int maxBet);
    void showRole(Role role);
    void showRiver(Card card);
    void clearBoard();
    void showPreFlop();
    void showWaiting();
}
