/*
 * Counts down five seconds with a 1 ms tick that does nothing; when it finishes, it stops the
 * surface's draw thread, which blocks until the thread joins, then marks the surface not visible
 * and sets it GONE.
 */
package com.brivetro.poker.utils.emitter;

import android.os.CountDownTimer;
import android.view.SurfaceView;

/**
 * 停止処理.
 */
final class StopTimer extends CountDownTimer {

	final StartRunnable starter;
	
	StopTimer(StartRunnable starter) {
		super(5000, 1);
		this.starter = starter;
	}
	
	@Override
	public final void onFinish() {
		starter.surface.stop();
		starter.surface.visible = false;
		starter.surface.setVisibility(SurfaceView.GONE);
	}

	@Override public final void onTick(long millisUntilFinished) {}
}
