/*
 * A transparent SurfaceView layered on top of a layout that sprays particles from a fixed list of
 * points. show adds the view and posts a StartRunnable, which makes it visible and starts a
 * DrawThread. That thread calls draw, which reaches onDraw, and onDraw emits, updates and paints
 * the particles. stop, called from hide, from surfaceDestroyed or from StopTimer, joins the thread
 * and then empties the particle list.
 */
package com.brivetro.poker.utils.emitter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Particle surface.
 */
public class ParticleSurface extends SurfaceView implements SurfaceHolder.Callback {
 	
	private DrawThread drawThread;
	private boolean running = false;
	/**
	 * Touched by onDraw on the draw thread under this view's monitor, and cleared by stop once the
	 * thread has ended.
	 */
	private ArrayList<Particle> particles = new ArrayList<Particle>();
	private ArrayList<Point> points = new ArrayList<Point>();
	private int pointCount;
	private Context context;

	boolean visible = false;
	private boolean attached;
	
	public ParticleSurface(Context context, ArrayList<Point> points) {
		super(context);
		this.context = context;
		this.points = points;
		pointCount = this.points.size();
		
        if (getHolder() != null) {
            getHolder().addCallback(this);
    		getHolder().setFormat(PixelFormat.RGBA_8888);
    		// This instance exists only so that start's null check passes; start replaces it with
    		// a fresh thread whenever the current one is not alive.
    		drawThread = new DrawThread(this);
        }
	}
	
	
	public final void hide() {
		if (visible) {
			stop();
			setVisibility(INVISIBLE);
			visible = false;
		}
	}
	
	public final void show(RelativeLayout layout) {
		// attached is only ever set to true, so the view is added and started through show at most
		// once per instance.
		if(!attached && !this.visible) {
			setZOrderOnTop(true);
			layout.addView(this, new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)));
			attached = true;
			// Posting defers the start to a later message on the current thread's looper, after
			// the view has been added.
			new Handler().post(new StartRunnable(this));
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		
		if (canvas == null) return;
		
		// Clears the surface to transparent each frame, so earlier frames do not show through the
		// top-ordered RGBA surface.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (running) {
			synchronized (this) {
				// Adds one particle per point each frame while the list is below 40 per point. The
				// list grows in steps of pointCount from empty, so 3 points stop at exactly 120.
				// Finished particles stay in the list, so emission then stops until stop clears
				// it.
				if (particles.size() < pointCount*40) {
			        for(Point point : points) {
						particles.add(new Particle(context, point));
			        }
				}
			}
			synchronized (this) {
				for(Particle particle : particles) {
					particle.update();
					particle.draw(canvas);
				}
			}
		}
	}
	
	public final synchronized void start() {
		running = true;
		// A thread that is still alive is reused; if the holder was null at construction, nothing
		// starts.
		if (drawThread != null && !drawThread.isAlive()){
			drawThread = new DrawThread(this);
			drawThread.setRunning(true);
			drawThread.start();
		}
	}
	
	public final void stop() {
		// Joining blocks the caller until the draw loop exits; particles are cleared only if the
		// join is not interrupted. The surface's lock is not held, as a frame in onDraw needs it.
		synchronized (drawThread) {
			running = false;
			drawThread.setRunning(false);
			try {
				drawThread.join();
				particles.clear();
			} catch(InterruptedException e) {}
		}
	}
	
	@Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	@Override public void surfaceCreated(SurfaceHolder holder) {}
	@Override public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends the loop and waits for it, so that the thread stops locking a surface that is being
		// torn down.
		stop();
	}
}
