/*
 * Click handler that forwards a tap to notifyShare, which does nothing when no share listener is
 * attached.
 */
package com.brivetro.poker.table;

import android.view.View;

final class ShareClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.notifyShare();
    }

    final StartMenuScreenFragment fragment;


    ShareClickListener(StartMenuScreenFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
