package com.brivetro.poker.utils.emitter;

/**
 * Particle states.
 */
public final class ParticleState {
 	/** アクティブパーティクル */
	public final static int ACTIVE = 1;
	/** 消滅パーティクル */
	public final static int FINISHED = 2;
}
