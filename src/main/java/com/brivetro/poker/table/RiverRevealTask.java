/*
 * Runnable that reveals the given river card through showRiver; showBoard posts it 1200 ms after
 * the turn when starting from the flop.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.gameplay.jsonobjects.Card;

final class RiverRevealTask implements Runnable {
    final TableFragment fragment;
    final Card riverCard;

    RiverRevealTask(TableFragment fragment, Card riverCard) {
        this.fragment = fragment;
        this.riverCard = riverCard;
    }

    @Override
    public final void run() {
        this.fragment.showRiver(this.riverCard);
    }
}
