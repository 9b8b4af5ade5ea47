/*
 * Draws two card bitmaps that overlap, each tilted 14 degrees the opposite way. onFinishInflate
 * decodes the bitmaps and builds the paint, onMeasure rescales both to half the view width, and
 * onDraw places and rotates them. The view therefore relies on inflation having run before it is
 * measured and drawn. A card id of zero makes the launcher icon be decoded in its place.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.poker.R;

public class CardView extends View {

    /**
     * Decoded in onFinishInflate and replaced by scaled copies on each measure pass.
     */
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private int firstCardId;
    private int secondCardId;
    private Matrix matrix;
    private Paint paint;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Decodes the card bitmaps (or the default image) and sets up the paint. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (firstCardId != 0)
            firstBitmap = BitmapFactory.decodeResource(getResources(), firstCardId);
        else
            firstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        if (secondCardId != 0)
            secondBitmap = BitmapFactory.decodeResource(getResources(), secondCardId);
        else
            secondBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Anti-aliasing, dithering and bitmap filtering smooth the rotated bitmaps when they are
        // drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    /** Takes the specified size and scales both bitmaps to half of the width. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecified = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecified = MeasureSpec.getSize(heightMeasureSpec);

        // The view takes exactly the sizes carried by the specs, whatever their mode.
        setMeasuredDimension(widthSpecified, heightSpecified);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // the second bitmap uses the first bitmap's scale
        float scale = ((float) (width/2))/firstBitmap.getWidth();
        // width/2 is integer division, so a width of 401 behaves like 400. Example: width 400 and
        // a 100x140 first bitmap give scale 2.0 and a 200x280 result; a 100x150 second bitmap then
        // becomes 200x300.
        int newWidth = width/2;
        int newHeight = (int)((float)firstBitmap.getHeight()*scale);
        firstBitmap = Bitmap.createScaledBitmap(firstBitmap, newWidth, newHeight, false);
        newHeight = (int)((float)secondBitmap.getHeight()*scale);
        secondBitmap = Bitmap.createScaledBitmap(secondBitmap, newWidth, newHeight, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        System.out.println("mFirst:" + secondCardId);
        matrix = new Matrix();
        matrix.reset();
        // The first card is moved to (40, 30), then rotated 14 degrees counter-clockwise about its
        // own centre.
        matrix.setTranslate(40, 30);
        matrix.postRotate(-14, 40+firstBitmap.getWidth()/2, 30+firstBitmap.getHeight()/2);
        canvas.drawBitmap(firstBitmap, matrix, paint);
        // With width 400 the second card starts at x=170 while the first spans 40 to 240, so the
        // two overlap.
        int shift = width/2-30;
        matrix.reset();
        matrix.setTranslate(shift, 40);
        // Rotated 14 degrees clockwise about its own centre, mirroring the first card's tilt.
        matrix.postRotate(14, shift+secondBitmap.getWidth()/2, 40+secondBitmap.getHeight()/2);
        canvas.drawBitmap(secondBitmap, matrix, paint);
    }
}
