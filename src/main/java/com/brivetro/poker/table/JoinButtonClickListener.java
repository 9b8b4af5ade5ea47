/*
 * Click handler that starts a manual table join through the fragment's onJoinClicked.
 */
package com.brivetro.poker.table;

import android.view.View;

final class JoinButtonClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.onJoinClicked();
    }

    final JoinRoomFragment fragment;
    JoinButtonClickListener(JoinRoomFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
