/*
 * Submit handler for the lobby's buy-in input. It hides the soft keyboard, then starts a table
 * load with the typed buy-in when validator.a(fragment) returns an empty result.
 */
package com.brivetro.poker.table;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SubmitClickListener implements View.OnClickListener {

    final TableLobbyFragment fragment;

    SubmitClickListener(final TableLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.buyInInput
                .getWindowToken(), 0);
        com.b.a.c validator = new com.b.a.c();
        validator.a();
        // A non-empty result leaves the input enabled and starts nothing; on the empty path the
        // input stays disabled until something such as SubmitErrorRunnable re-enables it.
        if (validator.a(fragment).isEmpty()) {
            fragment.buyInInput.setEnabled(false);
            fragment.loadTable(fragment.buyInInput.getValue());
            return;
        }
    }

}
