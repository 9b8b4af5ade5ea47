/*
 * Gesture detector that hands flings to a SwipeGestureListener and handles double taps itself, so
 * both reach the same SwipeCallback.
 */
package com.brivetro.poker.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Class that creates swiping gesture for event handling
 */
public final class SwipeGestureDetector extends GestureDetector implements GestureDetector.OnDoubleTapListener {

    private SwipeCallback listener;

    /**
     * Constructor setting listener and creates appropriate listener
     */
    public SwipeGestureDetector(final Context context, final SwipeCallback callback) {
        super(context, new SwipeGestureListener(callback));
        listener = callback;
        // Registering this instance routes double-tap events to the methods below, where only
        // onDoubleTap does anything.
        setOnDoubleTapListener(this);
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        listener.onDoubleTap();
        // Returns false after notifying, so the double tap is reported as not consumed.
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(final MotionEvent motionEvent) {
        return false;
    }
}
