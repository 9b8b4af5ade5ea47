/*
 * One-shot global layout listener: on the first layout pass it unregisters itself, then asks
 * BitmapCache to cache the user panel container under the UserPanelActivity key.
 */
package com.brivetro.poker.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brivetro.poker.utils.BitmapCache;

final class UserPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserPanelActivity activity;
    final FrameLayout layout;

    UserPanelLayoutListener(UserPanelActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so older releases use the
        // deprecated name. Removing first keeps later layout passes from caching again.
        if (Build.VERSION.SDK_INT < 16) {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        BitmapCache.getInstance().cacheRootView(activity, layout, "UserPanelActivity");
    }
}
