/*
 * Handles the confirm button of a yes/no dialog by notifying the dialog's listener and then
 * closing the dialog.
 */
package com.brivetro.poker.table;

import android.view.View;

final class YesNoConfirmClickListener implements View.OnClickListener {

    final YesNoDialogFragment fragment;

    YesNoConfirmClickListener(final YesNoDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reports the confirmation through onConfirm, then always closes the dialog.
     */
    @Override
    public final void onClick(View view) {
        // With no listener set, a tap only dismisses the dialog.
        if (fragment.listener != null) {
            fragment.listener.onConfirm();
        }

        fragment.dismiss();
    }

}
