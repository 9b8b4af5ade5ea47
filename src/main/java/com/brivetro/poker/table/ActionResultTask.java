package com.brivetro.poker.table;

import android.view.View;

final class ActionResultTask implements Runnable {
    final TableFragment fragment;
    final boolean isOwner;
    final boolean isNextDeal;
    final boolean isBroke;
    final int reward;

    ActionResultTask(TableFragment fragment, boolean isOwner, boolean isNextDeal, boolean isBroke,
                     int reward) {
        this.fragment = fragment;
        this.isOwner = isOwner;
        this.isNextDeal = isNextDeal;
        this.isBroke = isBroke;
        this.reward = reward;
    }

    /**
     * Runs after resultDelay so the outcome appears once the board cards are dealt. The next-hand
     * button shows only for the owner when the next deal is due and the owner is not broke.
     */
    @Override
    public final void run() {
        this.fragment.nextButton.setVisibility((!this.isOwner || !this.isNextDeal || this.isBroke) ?
                View.GONE : View.VISIBLE);
        if (this.reward > 0) {
            this.fragment.showToast("You won " + Integer.toString(this.reward) + " chips!");
        }
        if (this.fragment.particles != null) {
            this.fragment.particles.show(this.fragment.rootLayout);
        }
        // Cleared so the next showResult runs at once unless showBoard sets a new delay.
        this.fragment.resultDelay = 0;
    }
}
