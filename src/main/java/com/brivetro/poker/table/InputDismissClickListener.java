/*
 * Dismiss handler for BuyInDialogFragment: it calls the callback's text-free onConfirm if a
 * callback is set, then dismisses the dialog whether or not one was.
 */
package com.brivetro.poker.table;

import android.view.View;

final class InputDismissClickListener implements View.OnClickListener {

    final BuyInDialogFragment dialog;

    InputDismissClickListener(final BuyInDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }

        dialog.dismiss();
    }

}
