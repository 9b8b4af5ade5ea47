/*
 * Cancel handler for YesNoDialogFragment: it dismisses the dialog without touching its listener,
 * so cancelling never reaches the callback.
 */
package com.brivetro.poker.table;

import android.view.View;

final class YesNoCancelClickListener implements View.OnClickListener {

    final YesNoDialogFragment fragment;

    YesNoCancelClickListener(final YesNoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }

}
