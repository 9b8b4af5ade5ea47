/*
 * An ImageView that adds no behaviour of its own: each constructor forwards to the matching
 * ImageView constructor, so the icon works wherever an ImageView does while keeping its own type.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Icon for connection establishing */
public class ConnectionIcon extends ImageView {

    /**
     * @see android.widget.ImageView#ImageView(Context)
     */
    public ConnectionIcon(Context context) {
        super(context);
    }

    /**
     * @see android.widget.ImageView#ImageView(Context, AttributeSet)
     */
    public ConnectionIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.widget.ImageView#ImageView(Context, AttributeSet, int)
     */
    public ConnectionIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
