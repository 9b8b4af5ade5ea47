package com.brivetro.poker.table;

import android.view.View;

/**
 * Forwards to notifyAutoSignUp, which does nothing until onAttach sets the listener.
 */
final class AutoSignUpClickListener implements android.view.View.OnClickListener
{

    public void onClick(View paramView)
    {
        fragment.notifyAutoSignUp();
    }

    final StartMenuScreenFragment fragment;


    AutoSignUpClickListener(StartMenuScreenFragment startmenuscreenfragment)
    {
        super();
        fragment = startmenuscreenfragment;
    }
}
