package com.brivetro.poker.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivetro.poker.R;

/**
 * Class handling blinking animations
 */
public final class BlinkAnimation {

    /**
     * Starts blink animation for given View
     * @param view View for holding animation
     * @param duration duration in milliseconds of blink animation
     */
    public static void startBlink(Context context, View view, long duration) {
        // A GONE view stops any running blink instead of starting a new one.
        if (view.getVisibility() == View.GONE) {
            view.clearAnimation();
        } else {
            Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_blink_button);
            if (blinkAnimation != null) {
                // Overrides the duration defined in the animation resource.
                blinkAnimation.setDuration(duration);
                view.startAnimation(blinkAnimation);
            }
        }
    }
}
