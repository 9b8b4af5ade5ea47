/*
 * Defines the deal stages as int constants running without gaps from 1 to 7.
 */
package com.brivetro.poker.gameplay;

/**
 * Int codes for the stages of a deal as the presenter and the table track them, each at least 1
 * because table switches read them at phase - 1. The server sends the stage as the deal's status
 * text, which Deal's isPreFlop … isFinished read; these codes are never parsed from it.
 */
public final class PlayerPhase {

    public static final int IDLE = 1;
    public static final int WAITING = 2;
    public static final int PRE_FLOP = 3;
    public static final int FLOP = 4;
    public static final int TURN = 5;
    public static final int RIVER = 6;
    public static final int FINISHED = 7;

    public static int[] values() {
        // Builds a new array on each call, in code order, so values()[FLOP - 1] is FLOP (4) and a
        // caller may change its copy.
        return new int[]{IDLE, WAITING, PRE_FLOP, FLOP, TURN, RIVER, FINISHED};
    }
}
