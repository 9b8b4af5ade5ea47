/*
 * Attached to the play button by WaitingOnPlayersFragment.onViewChanged; each click, whatever the
 * view, calls the fragment's onStartGame.
 */
package com.brivetro.poker.table;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {

    final WaitingOnPlayersFragment fragment;

    PlayButtonClickListener(final WaitingOnPlayersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onStartGame();
    }

}
