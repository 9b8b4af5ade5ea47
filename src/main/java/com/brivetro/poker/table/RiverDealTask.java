/*
 * Runnable that reveals the given river card through showRiver; showBoard posts it 2400 ms after
 * dealing the flop from pre-flop.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.gameplay.jsonobjects.Card;

final class RiverDealTask implements Runnable {
    final TableFragment fragment;
    final Card riverCard;

    RiverDealTask(TableFragment fragment, Card riverCard) {
        this.fragment = fragment;
        this.riverCard = riverCard;
    }

    @Override
    public final void run() {
        this.fragment.showRiver(this.riverCard);
    }
}
