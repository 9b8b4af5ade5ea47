/*
 * Slides a view over 600 ms to a point centred horizontally and two-thirds of the way down the
 * screen, keeps it there, then makes it transparent through FadeOutListener.
 */
package com.brivetro.poker.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Class animating view to the center of the screen
 */
public final class ViewCenterAnimator {

    static int[] screenLocation;

    /**
     * @param activity Activity
     * @param view     View that will be moved to the center
     */
    public static void animateToCenter(final Activity activity, final View view) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        // The targets use measured size, so the view must already be measured; on a 1080x1920
        // screen a 200x300 view goes to x 440 and y 1280 - 100 = 1180.
        int xCenterDestination = (width / 2) - (view.getMeasuredWidth() / 2);
        int yCenterDestination = (2 * height / 3) - (view.getMeasuredHeight() / 3);
        // Offsets are taken from the view's current on-screen position, so the animation ends at
        // the target.
        TranslateAnimation anim = new TranslateAnimation(0, xCenterDestination - screenLocation[0], 0, yCenterDestination - screenLocation[1]);
        anim.setDuration(600);
        anim.setFillAfter(true);
        anim.setZAdjustment(Animation.ZORDER_TOP);
        anim.setAnimationListener(new FadeOutListener(view));
        view.setAnimation(anim);
    }
}
