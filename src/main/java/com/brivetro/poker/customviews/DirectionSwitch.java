/*
 * Builds a fixed lookup array once, when the class loads. UP reads case 1, DOWN reads case 2, and
 * every other direction keeps Java's default of 0.
 */
package com.brivetro.poker.customviews;

/**
 * Maps a Direction to the case index used in HideableButton's switch. Each direction D is stored
 * at index D - 1.
 */
final class DirectionSwitch {
    static final int[] cases = new int[Direction.copyValues().length];

    static {
        cases[Direction.UP - 1] = 1;
        cases[Direction.DOWN - 1] = 2;
    }
}
