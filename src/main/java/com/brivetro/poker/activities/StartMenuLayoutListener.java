/*
 * One-shot layout listener that, on the first global layout, unregisters itself and passes the
 * activity and frame layout to BitmapCache with the label "StartMenuActivity".
 */
package com.brivetro.poker.activities;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brivetro.poker.utils.BitmapCache;

final class StartMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StartMenuActivity activity;
    final FrameLayout layout;

    StartMenuLayoutListener(StartMenuActivity startMenuActivity, FrameLayout frameLayout) {
        activity = startMenuActivity;
        layout = frameLayout;
    }

    // Runs once after the first layout pass, then hands the laid-out view to the cache.
    @Override
    public final void onGlobalLayout() {
        // Below API 16 only removeGlobalOnLayoutListener exists, so the SDK version picks the
        // method. Removing the listener first stops later layout passes from caching the view
        // again.
        if (Build.VERSION.SDK_INT < 16) {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        BitmapCache.getInstance().cacheRootView(activity, layout, "StartMenuActivity");
    }
}
