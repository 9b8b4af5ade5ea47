package com.brivetro.poker.table;

import android.view.View;

/**
 * Forwards a click to the fragment's registerListener, and does nothing while that listener is
 * null.
 */
final class ActionClickListener implements View.OnClickListener {
    final StartMenuScreenFragment tableView;

    ActionClickListener(StartMenuScreenFragment tableView) {
        this.tableView = tableView;
    }

    @Override
    public final void onClick(View v) {
        if (this.tableView.registerListener != null) {
            this.tableView.registerListener.onRegister();
        }
    }
}
