package com.brivetro.poker.utils;

/**
 * Interface defining requirements for a swipe gesture listener
 */
public interface SwipeCallback {

    /**
     * Fired when the finger moves toward smaller x.
     */
    void onSwipeLeft();

    void onSwipeRight();

    /**
     * Fired by SwipeGestureDetector on a double tap.
     */
    void onDoubleTap();
}
