/*
 * Attached to the watch-token text view; each click calls onInviteClicked, distinct from the share
 * action that the watch-token layout triggers.
 */
package com.brivetro.poker.table;

import android.view.View;

final class WatchTokenTextClickListener implements View.OnClickListener {

    final WaitingOnPlayersFragment screen;

    WatchTokenTextClickListener(final WaitingOnPlayersFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.onInviteClicked();
    }

}
