/*
 * Click handler that calls the start menu's login listener. That listener is null until the
 * fragment is attached, and while it is null the tap does nothing.
 */
package com.brivetro.poker.table;

import android.view.View;

final class LoginButtonClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if(fragment.loginListener != null)
        {
            fragment.loginListener.onLogin();
        }
    }

    final StartMenuScreenFragment fragment;

    LoginButtonClickListener(StartMenuScreenFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
