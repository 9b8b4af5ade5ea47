/*
 * Attached to the watch-token layout; each click calls onShareClicked on the fragment, while the
 * token text view gets WatchTokenTextClickListener.
 */
package com.brivetro.poker.table;

import android.view.View;

final class WatchTokenLayoutClickListener implements View.OnClickListener {

    final WaitingOnPlayersFragment screen;

    WatchTokenLayoutClickListener(final WaitingOnPlayersFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.onShareClicked();
    }

}
