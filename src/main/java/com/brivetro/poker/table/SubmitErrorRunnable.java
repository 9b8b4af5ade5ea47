/*
 * Shows an ApiException's message as the error on the lobby's buy-in input and re-enables that
 * input, undoing the disable that SubmitClickListener applies before loadTable.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.networking.ApiException;

final class SubmitErrorRunnable implements Runnable {

    final ApiException exception;
    final TableLobbyFragment fragment;

    SubmitErrorRunnable(final TableLobbyFragment fragment, final ApiException exception) {
        this.fragment = fragment;
        this.exception = exception;
    }

    @Override
    public final void run() {
        fragment.buyInInput.setError(exception.getMessage());
        fragment.buyInInput.setEnabled(true);
    }

}
