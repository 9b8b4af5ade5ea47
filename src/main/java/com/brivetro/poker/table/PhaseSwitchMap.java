/*
 * Lookup from a PlayerPhase constant to the case number used by showBoard and showPreFlop. The
 * index is the constant minus one, and any phase not set here keeps 0, which those switches send
 * to default.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.gameplay.PlayerPhase;

/**
 * Maps a table phase to the case index used in the table's switches.
 */
final class PhaseSwitchMap {
    static final int[] phaseCases = new int[PlayerPhase.values().length];

    static {
        try {
            phaseCases[PlayerPhase.PRE_FLOP - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseCases[PlayerPhase.FLOP - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseCases[PlayerPhase.TURN - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseCases[PlayerPhase.RIVER - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
