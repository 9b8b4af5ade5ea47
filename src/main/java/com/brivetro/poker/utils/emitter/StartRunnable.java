/*
 * Runs from the message posted by show: it marks the surface visible, starts its draw thread and
 * starts a StopTimer that ends the effect five seconds later.
 */
package com.brivetro.poker.utils.emitter;

import android.view.SurfaceView;

/**
 * 開始処理.
 */
final class StartRunnable implements Runnable {
	final ParticleSurface surface;
	
	StartRunnable(ParticleSurface surface) { this.surface = surface; }
	
	@Override 
	public final void run() {
		surface.visible = true;
		surface.setVisibility(SurfaceView.VISIBLE);
		surface.start();
		new StopTimer(this).start();
	}
}
