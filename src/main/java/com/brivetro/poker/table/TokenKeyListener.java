package com.brivetro.poker.table;

import android.view.KeyEvent;
import android.view.View;

final class TokenKeyListener implements android.view.View.OnKeyListener
{

    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down of Enter (ACTION_DOWN 0, KEYCODE_ENTER 0x42) triggers a join and is
        // consumed. Every other event returns false so the field handles it.
        if(event.getAction() == 0x0 && keyCode == 0x42)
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
