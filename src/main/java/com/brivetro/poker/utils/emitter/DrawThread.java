/*
 * Runs a drawing loop on its own thread until running is cleared. Each pass locks the holder's
 * canvas, has the ParticleSurface draw into it and posts it back. ParticleSurface.start creates
 * and starts the thread, and ParticleSurface.stop clears the flag and joins it.
 */
package com.brivetro.poker.utils.emitter;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * 描画スレッド.
 */
public final class DrawThread extends Thread {
    
    public final SurfaceHolder holder;
    public ParticleSurface surface;
    /**
     * Declared volatile because run reads it without a lock, while setRunning writes it from
     * another thread; this makes a false written by stop visible to the loop.
     */
    public volatile boolean running = false;
 
    /**
     * サーフェイス描画スレッドのコンストラクタ.
     * @param surface サーフェイスView
     */
    public DrawThread(ParticleSurface surface) {
        this.holder = surface.getHolder();
        this.surface = surface;
    }
    
    public final synchronized void setRunning(boolean run) {
        running = run;
    }
    
    @Override
    public final void run() {
        while (running) {
            Canvas canvas = null;
            try {
            	// Canvasの取得 
                canvas = this.holder.lockCanvas();
                // lockCanvas returns null when the surface is not ready, so that pass draws
                // nothing and the loop tries again.
                if(canvas != null) {
	                synchronized (this.holder) {
						// 描画処理
	                	surface.draw(canvas);
					}
                }
            } catch(IllegalStateException e) {
				e.printStackTrace();
                // An IllegalStateException ends the loop for good, and the finally block still
                // posts any canvas that was locked.
                break;
			} finally {
            	// Canvasを解放 
                if(canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
