/*
 * Confirm-button handler for BuyInDialogFragment: when a callback is set it passes the dialog's
 * current valueText text to it, then dismisses the dialog in every case.
 */
package com.brivetro.poker.table;

import android.view.View;

final class InputConfirmClickListener implements View.OnClickListener {

    final BuyInDialogFragment dialog;

    InputConfirmClickListener(final BuyInDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onConfirmWithText(dialog.valueText.getText().toString());
        }

        dialog.dismiss();
    }

}
