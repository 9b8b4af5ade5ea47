/*
 * Button that slides in or out with an up or down animation. It tracks its own shown state, so
 * repeated show or hide calls are ignored. show and hide flip that flag, start the animation built
 * by createAnimation and then set the visibility.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.brivetro.poker.R;

/** Button that is shown and hidden with a slide animation */
public class HideableButton extends Button {

    /**
     * Starts false, so show has no effect until hide has been called once.
     */
    private boolean hidden = false;
    private int animationDuration = 300;

    public HideableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HideableButton(Context context) {
        super(context);
    }

    public HideableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(boolean animate, int direction) {
        if (hidden) {
            hidden = false;
            startAnimation(createAnimation(animate, direction));
            setVisibility(VISIBLE);
        }
    }

    public final void hide(boolean animate, int direction) {
        if (!hidden) {
            hidden = true;
            startAnimation(createAnimation(animate, direction));
            setVisibility(GONE);
        }
    }

    private Animation createAnimation(boolean animate, int direction) {
        int animId = 0;
        // direction is 1-based: it indexes DirectionSwitch.cases at direction - 1, so 0 or less
        // fails with an index error. A mapped value of 1 picks anim_up and 2 picks anim_down. Any
        // other value leaves animId at 0.
        switch (DirectionSwitch.cases[direction - 1]) {
            case 1:
                animId = R.anim.anim_up;
                break;
            case 2:
                animId = R.anim.anim_down;
                break;
        }

        Animation anim = AnimationUtils.loadAnimation(getContext(), animId);
        if (anim != null) {
            // With animate false the same animation runs with duration 0, so the change appears at
            // once.
            anim.setDuration(animate ? animationDuration : 0);
        }
        return anim;
    }
}
