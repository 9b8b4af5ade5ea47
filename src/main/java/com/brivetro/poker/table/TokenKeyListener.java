package com.brivetro.poker.table;

import android.view.KeyEvent;
import android.view.View;

final class TokenKeyListener implements android.view.View.OnKeyListener
{

    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down of Enter triggers a join and is consumed. Every other event returns
        // false so the field handles it.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
        	fragment.onJoinClicked();
            return true;
        } else
        {
            return false;
        }
    }

    final JoinTableFragment fragment;


    TokenKeyListener(JoinTableFragment joinfragment)
    {
        super();
        fragment = joinfragment;
    }
}
