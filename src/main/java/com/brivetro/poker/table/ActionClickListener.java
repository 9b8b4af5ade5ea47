/*
 * Click handler that forwards each click to the fragment's registerListener through onRegister,
 * and does nothing while that listener is null.
 */
package com.brivetro.poker.table;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final StartMenuScreenFragment fragment;

    ActionClickListener(StartMenuScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.registerListener != null) {
            this.fragment.registerListener.onRegister();
        }
    }
}
