/*
 * Gesture listener that reacts only to flings, reporting mostly horizontal ones to a SwipeCallback
 * as left or right swipes; every other callback does nothing and returns false.
 */
package com.brivetro.poker.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Package-private class for listening swipe gestures
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distances are compared in pixels and the velocity in pixels per second, the units
     * MotionEvent coordinates and fling velocities use.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    private static final int RELATIVE_HEIGHT = 250;

    final SwipeCallback callback;

    SwipeGestureListener(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
        /* No operation to perform here. Left empty by intention. */
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onScroll(final MotionEvent event1, final MotionEvent event2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        /* No operation to perform here. Left empty by intention. */
    }

    @Override
    public final boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        try {
            // A fling that travels more than 250 pixels up or down is ignored, whatever its
            // horizontal motion.
            boolean swipedVertically = Math.abs(event1.getY() - event2.getY()) > RELATIVE_HEIGHT;
            if (swipedVertically) {
                return false;
            }
            // A left swipe needs the finger to end over 120 pixels left of its start and a
            // horizontal speed above 100: from x 400 to 250 at -800 counts, while 400 to 300 is
            // too short for either direction.
            if (event1.getX() - event2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                callback.onSwipeLeft();
            } else if (event2.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                callback.onSwipeRight();
            }
            // Every path, including any exception, returns false, so the fling is never reported
            // as consumed.
            return false;
        } catch (final Exception exception) {
            return false;
        }
    }
}
