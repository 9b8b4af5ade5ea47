/*
 * Click handler for the intro's finish button that calls the fragment's finish, which notifies the
 * finish listener if one is set.
 */
package com.brivetro.poker.table;

import android.view.View;

final class IntroFinishClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.finish();
    }
    final IntroScreenFragment fragment;
    IntroFinishClickListener(IntroScreenFragment paramIntroScreenFragment)
    {
        super();
        fragment = paramIntroScreenFragment;
    }
}
