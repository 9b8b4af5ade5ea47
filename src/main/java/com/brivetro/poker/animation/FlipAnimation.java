/*
 * Flips an ImageView about its vertical axis and swaps in the given image resource once the turn
 * reaches halfway. Each frame builds a Camera matrix from a Y rotation plus a depth push that
 * peaks mid-flip, applied about the constructor's pivot. initialize must run first, because it
 * creates the Camera.
 */
package com.brivetro.poker.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public final class FlipAnimation extends Animation
{
	
    private Camera camera;
    private ImageView imageView;
    /**
     * imageSwapped is set on the first frame past halfway and never cleared, so an instance swaps
     * its image at most once.
     */
    private boolean imageSwapped;
  
    private int imageResId;
    // When set, the rotation angle is negated.
    private boolean reverse = true;
    
    private float pivotX;
    private float pivotY;
    
    public FlipAnimation(ImageView imageView, int imageResId, int pivotX, int pivotY) 
    {
        this.imageView = imageView;
        this.imageResId = imageResId;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        
        setDuration(1000);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
    
    public void initialize(int width, int height, int parentWidth, int parentHeight) 
    {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
    
    protected void applyTransformation(float interpolatedTime, Transformation t) 
    {
        final double PI = Math.PI;
        final double radians = PI * interpolatedTime;
        // This equals 180 times interpolatedTime, so 0.5 gives 90 degrees and the card is edge-on.
        float degrees = (float) (180.0 * radians / PI);
  
        if (interpolatedTime >= 0.5f) {
            // Moves the second half into the range -90..0 so the new face is not drawn mirrored;
            // for example, 0.75 gives 135 - 180 = -45.
            degrees -= 180.f;
            if (!imageSwapped) {
                imageView.setImageResource(this.imageResId);
                imageView.invalidate();
                imageView.refreshDrawableState();
                imageSwapped = true;
            }
        }
        if (reverse) degrees = -degrees;
        final Matrix matrix = t.getMatrix();
        camera.save();
        // The depth is 150 times sin(pi t), which is zero at both ends and 150 at the midpoint.
        camera.translate(0.0f, 0.0f, (float) (150.0 * Math.sin(radians)));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating by minus the pivot before the camera matrix and back after it makes the
        // rotation turn about the pivot rather than the view's origin.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
