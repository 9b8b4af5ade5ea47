/*
 * Holds the two int direction codes, UP as 1 and DOWN as 2, and hands out a fresh copy of their
 * array on each call.
 */
package com.brivetro.poker.customviews;

import com.google.gson.annotations.SerializedName;

public final class Direction {

    @SerializedName("UP")
    public static final int UP = 1;
    @SerializedName("DOWN")
    public static final int DOWN = 2;
    private static final int[] directionValues = {
            UP, DOWN
    };

    public static int[] copyValues() {
        return directionValues.clone();
    }

    protected Direction() {

    }
}
