/*
 * Maps gestures onto the table fragment's sidebar: a double tap toggles it, a left swipe shows it
 * and a right swipe hides it.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.utils.SwipeCallback;

final class TableControlAdapter implements SwipeCallback {
    final TableActivity activity;

    TableControlAdapter(TableActivity tableActivity) {
        activity = tableActivity;
    }

    @Override
    public final void onDoubleTap() {
        // The fragment is looked up again on each gesture rather than held.
        activity.getTableFragment().toggleSidebar();
    }

    @Override
    public final void onSwipeLeft() {
        activity.getTableFragment().showSidebar();
    }

    @Override
    public final void onSwipeRight() {
        activity.getTableFragment().hideSidebar();
    }
}
