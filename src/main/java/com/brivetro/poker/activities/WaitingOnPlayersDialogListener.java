/*
 * Tip dialog listener built by onEvent; it only holds the waiting activity it was created for.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.table.TipDialogListener;

final class WaitingOnPlayersDialogListener implements TipDialogListener {
    final WaitingOnPlayersActivity activity;

    WaitingOnPlayersDialogListener(WaitingOnPlayersActivity activity) {
        this.activity = activity;
    }
}
