/*
 * Closes the tip dialog when its button is clicked; the click does nothing else.
 */
package com.brivetro.poker.table;

import android.view.View;

final class TipDialogButtonListener implements View.OnClickListener {
    final TipDialogFragment dialog;


    TipDialogButtonListener(TipDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
