/*
 * Supplies the intro pager with one IntroFragment per page and makes the activity each page's
 * listener. getItem builds a page from its position, and instantiateItem sets the listener on both
 * new and restored pages.
 */
package com.brivetro.poker.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brivetro.poker.activities.IntroActivity;
import com.brivetro.poker.table.IntroFragment;

/**
 * The intro's four pages (numbered 1 to 4, the last one with the finish button). Each page's
 * finish goes to the IntroActivity.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

    private final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity, Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to 3, so the page number runs from 1 to 4. The last-page flag is
        // true only at position 3, because getCount returns 4.
        return IntroFragment.newInstance(position + 1, position == getCount() - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also covers pages the fragment manager restored, which getItem never sees.
        IntroFragment page = (IntroFragment) super.instantiateItem(container, position);
        page.setListener(activity);
        return page;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
