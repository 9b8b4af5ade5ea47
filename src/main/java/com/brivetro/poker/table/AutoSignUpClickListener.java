/*
 * Click handler that forwards a tap to the start menu's notifyAutoSignUp, which does nothing when
 * no auto-sign-up listener is attached.
 */
package com.brivetro.poker.table;

import android.view.View;

final class AutoSignUpClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.notifyAutoSignUp();
    }

    final StartMenuScreenFragment fragment;


    AutoSignUpClickListener(StartMenuScreenFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
