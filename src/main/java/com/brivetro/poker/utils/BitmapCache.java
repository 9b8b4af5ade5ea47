package com.brivetro.poker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Class responsible for reusal of blurry images in the application
 */
public final class BitmapCache {

    private static BitmapCache instance = null;
    /**
     * Package-private so BlurTask can store into it. It is concurrent because those writes come
     * from a background thread.
     */
    ConcurrentHashMap<String, BitmapDrawable> drawables;
    private String key;

    private BitmapCache() {
        drawables = new ConcurrentHashMap<String, BitmapDrawable>();
        key = "";
    }


    /**
     * @return instance of a singleton BitmapCache class
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Caches given view by giving it a key and storing in internal ConcurentHashMap
     *
     * @param context Context
     * @param view    View which root layout will be cached
     * @param key     key for new map entry
     */
    public final void cacheRootView(final Context context, final View view, final String key) {
        View rootView;
        // Until a blur stores its result, repeated calls with the same key each start a blur.
        // BlurTask's putIfAbsent keeps the first result stored.
        if (!drawables.containsKey(key)) {
            rootView = view.getRootView();
            if (rootView != null) {
                rootView.setDrawingCacheEnabled(true);
                // A copy, so that the view's next redraw cannot change or recycle what the blur
                // reads.
                Bitmap rootViewBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                // The result appears later, so getCurrentDrawable returns null until it is stored.
                new Thread(new BlurTask(this, context, rootViewBitmap, key)).start();
            }
        }
    }

    /**
     * @return returns current BitmapDrawable
     */
    public final synchronized BitmapDrawable getCurrentDrawable() {
        // Returns null when nothing is stored under the current key.
        return findCurrentDrawable();
    }

    /**
     * @return returns the bitmap that corresponds to the current key
     */
    private synchronized BitmapDrawable findCurrentDrawable() {
        return findDrawable(key);
    }

    /**
     * @return returns the bitmap that corresponds to the given key
     */
    private synchronized BitmapDrawable findDrawable(final String key) {
        return drawables.get(key);
    }

    /**
     * Sets current key
     *
     * @param key String that will be Bitmap key
     */
    public final void setKey(final String key) {
        // Only selects an entry; it does not create one.
        this.key = key;
    }
}
