/*
 * Click handler that calls the start menu's feedback listener. That listener stays null until the
 * fragment is attached to its activity, and while it is null the tap does nothing.
 */
package com.brivetro.poker.table;

import android.view.View;

final class FeedbackClickListener implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        if(fragment.feedbackListener != null)
        {
            fragment.feedbackListener.onFeedback();
        }
    }

    final StartMenuScreenFragment fragment;


    FeedbackClickListener(StartMenuScreenFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
