/*
 * Keeps the intro page indicator buttons in step with the pager by disabling the button of the
 * selected page and enabling the rest.
 */
package com.brivetro.poker.activities;

import android.support.v4.view.ViewPager;

import com.brivetro.poker.R;

final class IntroPageListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    IntroPageListener(IntroActivity introActivity) {
        activity = introActivity;
    }

    // Disables the indicator button of the page that is shown.
    @Override
    public final void onPageSelected(int position) {
        // Positions 0 to 3 map to these four buttons in order, so any other position leaves all
        // four enabled.
        activity.findViewById(R.id.intro1Btn).setEnabled(!(position == 0));
        activity.findViewById(R.id.intro2Btn).setEnabled(!(position == 1));
        activity.findViewById(R.id.intro3Btn).setEnabled(!(position == 2));
        activity.findViewById(R.id.intro4Btn).setEnabled(!(position == 3));
    }

    /**
     * Scroll progress and scroll state need no handling.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
