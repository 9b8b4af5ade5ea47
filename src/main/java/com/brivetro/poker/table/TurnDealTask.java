/*
 * Runnable that reveals the turn card through showTurn; showBoard posts it 1200 ms after dealing
 * the flop from pre-flop.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.gameplay.jsonobjects.Card;

final class TurnDealTask implements Runnable {
    final TableFragment fragment;
    final Card turnCard;

    TurnDealTask(TableFragment fragment, Card turnCard) {
        this.fragment = fragment;
        this.turnCard = turnCard;
    }

    @Override
    public final void run() {
        this.fragment.showTurn(this.turnCard);
    }
}
