/*
 * Int constants used as ChangeEvent types. The class is final and its constructor protected, so it
 * is not created outside this package.
 */
package com.brivetro.poker.api;

import com.google.gson.annotations.SerializedName;

public final class DataType {
    @SerializedName("STRING")
    public static final int STRING = 1;
    @SerializedName("GAME_STATE")
    public static final int GAME_STATE = 2;

    protected DataType() {
    }
}
