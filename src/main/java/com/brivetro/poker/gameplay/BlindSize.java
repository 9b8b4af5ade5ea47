/*
 * Int constants for the two blinds, BIG as 1 and SMALL as 2, kept together with a private array
 * holding both.
 */
package com.brivetro.poker.gameplay;

import com.google.gson.annotations.SerializedName;

public final class BlindSize {

    @SerializedName("BIG")
    public static final int BIG = 1;
    @SerializedName("SMALL")
    public static final int SMALL = 2;

    private static final int[] all = new int[]{
        BIG,
        SMALL
    };

    protected BlindSize() {
        // noop
    }

}
