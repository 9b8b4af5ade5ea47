/*
 * A TextView that, when built from layout attributes, loads its typeface from the asset path in
 * customFont and turns on subpixel and kerning paint flags. The one-argument constructor skips
 * this and keeps the default font.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivetro.poker.R;

/**
 * TextView whose typeface is loaded from the asset path in its customFont attribute.
 */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String font = a.getString(R.styleable.TextViewPlus_customFont);
        loadTypeface(context, font);
        a.recycle();
    }

    /**
     * Any exception, such as a missing asset, leaves the current typeface and flags untouched and
     * returns false; applyFont ignores the result.
     */
    private boolean loadTypeface(final Context context, final String font) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), font);
        } catch (Exception e) {
            new StringBuilder("Could not get typeface: ").append(e.getMessage());
            return false;
        }

        setTypeface(tf);
        // The flags are added to the existing ones, so flags set earlier are kept.
        this.setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        return true;
    }
}
