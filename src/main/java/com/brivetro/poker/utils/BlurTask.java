package com.brivetro.poker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Package-private task blurring cached bitmaps on a background thread
 */
final class BlurTask implements Runnable {

    final Context context;
    final Bitmap bitmap;
    final String key;
    final BitmapCache bitmapCache;

    /**
     * @param bitmapCache current main BitmapCache
     * @param context Context
     * @param bitmap Bitmap for blurring
     * @param key Key for the new blurry BitmapDrawable entry in BitmapCache
     */
    BlurTask(final BitmapCache bitmapCache, final Context context, final Bitmap bitmap, final String key) {
        this.bitmapCache = bitmapCache;
        this.context = context;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public final void run() {
        // Both blur paths work on copies, so the captured bitmap is left unchanged.
        Bitmap blur = ImageBlur.blur(context, bitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), blur);
        // An entry already stored under this key wins, and this result is dropped.
        bitmapCache.drawables.putIfAbsent(key, bitmapDrawable);
    }
}
