package com.brivetro.poker.table;

final class ActionResultTask implements Runnable {
    final TableFragment fragment;
    final boolean canBet;
    final boolean canCall;
    final boolean isAllIn;
    final int wonAmount;

    ActionResultTask(TableFragment fragment, boolean canBet, boolean canCall, boolean isAllIn,
                     int wonAmount) {
        this.fragment = fragment;
        this.canBet = canBet;
        this.canCall = canCall;
        this.isAllIn = isAllIn;
        this.wonAmount = wonAmount;
    }

    /**
     * Runs after resultDelay so the outcome appears once the board cards are dealt. Rebuy shows
     * only when canBet and canCall hold and isAllIn is false.
     */
    @Override
    public final void run() {
        this.fragment.nextButton.setVisibility((!this.canBet || !this.canCall || this.isAllIn) ?
                8 : 0);
        if (this.wonAmount > 0) {
            this.fragment.showToast("You won " + Integer.toString(this.wonAmount) + " chips!");
        }
        if (this.fragment.particles != null) {
            this.fragment.particles.show(this.fragment.rootLayout);
        }
        // Cleared so the next showResult runs at once unless showBoard sets a new delay.
        this.fragment.resultDelay = 0;
    }
}
