/*
 * Models one sprite that moves in a straight line from a start point and fades until its age
 * reaches its lifetime. The constructor loads the shared drawable at half size and picks a random
 * velocity, lifetime and tilt. Each frame the caller runs update to move and age the sprite, then
 * draw to paint it with a translate-and-rotate matrix and an alpha taken from fade.
 */
package com.brivetro.poker.utils.emitter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.brivetro.poker.R;

/**
 * Particle.
 */
public final class Particle {
    private double velocityX;
    private double velocityY;
    private int rotationDirection;
    private float fade = 1f;
    private Matrix matrix = new Matrix();	// 移動と回転設定用
    private int baseAngle = 180;
    private int rotationSpeed = 1;
    private float posX;					// X座標
    private float posY;					// Y座標
    private int halfWidth;				// パーティクルの幅
    private int halfHeight;				// パーティクルの高さ
    private Bitmap bitmap;
    private int state;					// パーティクル状態
    private float lifetime;				// 生存時間
    private int age;					// 経過時間
    
    public Particle(Context context, Point point) {
		// イメージの設定
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.particle);
		// The scaled bitmap is created at these halved sizes, so it is half the source's width and
		// height; the source is then recycled.
		halfWidth = bmp.getWidth()/2;
		halfHeight = bmp.getHeight()/2;
		bitmap = Bitmap.createScaledBitmap(bmp, halfWidth, halfHeight, true);
		bmp.recycle();
		posX = point.x;
		posY = point.y;
		state = ParticleState.ACTIVE;
		// Math.random lies in [0,1), so the lifetime lies in [30, 61).
		lifetime = (float) (30 + (Math.random() * 31)); // 30-61.
		age = 0;
		velocityX = randomVelocity();
		velocityY = randomVelocity();
		// The truncation yields 1 to 4; speeds 3 and 4 get direction -1.
		rotationSpeed = (int) (1 + (Math.random() * (5-1)));	// 1-4.
		rotationDirection = (rotationSpeed > 2 ? -1 : 1);// 1:右回転, -1:左右転
		if(velocityX*velocityX + velocityY*velocityY > 7*7) {
			velocityX *= 0.7;
		}

    }
        
    /**
     * 速度のランダム生成.
     * @return 速度
     */
    private static double randomVelocity() {
		// Returns a value in [-1, 1) for each axis.
		return -1 + (1 + 1) * Math.random();
    }
    
    /**
     * パーティクルの状態を更新.
     */
    public final void update() {
		if(state != ParticleState.FINISHED) {
			posX += velocityX;
			posY += velocityY;
			// Age grows only on updates where the truncated Y position is a multiple of 6, so the
			// aging rate depends on vertical motion: a sprite resting at y=12 ages on every
			// update, and one resting at y=13 does not age.
			if(((int) posY)%6 == 0) {
				age++;
			}
			if(age >= lifetime) {
				state = ParticleState.FINISHED;
			} else {
				if (age > 2) {
					// Until age reaches 3, fade keeps its starting value of 1; after that it rises
					// from about 3/lifetime toward 1.
					fade = age / lifetime;
				}
			}
		}
    }
    
    /**
     * パーティクルを描画.
     * @param canvas
     */
    public final void draw(Canvas canvas) {
    	
    	canvas.save();
		matrix.setTranslate(posX, posY);
		// The angle is fixed per sprite and is not accumulated. halfWidth/2 is half the scaled
		// bitmap's width, so the pivot is the bitmap's center.
		matrix.postRotate(baseAngle + (rotationDirection * rotationSpeed), posX + halfWidth / 2, posY + halfHeight / 2);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		// For example, fade 0.1 gives 255-40=215, and fade 0.5 gives 55. Any fade above 0.6375
		// goes negative and is set to 0, so a new sprite with fade 1 is invisible until its age
		// passes 2.
		int alpha = 255 - ((int) (fade * 400));
		if (alpha > 255 || alpha < 0) {
			alpha = 0;
		}
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.restore();
    }
}
