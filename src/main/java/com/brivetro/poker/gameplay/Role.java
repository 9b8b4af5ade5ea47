/*
 * Two table roles, PLAYER and SPECTATOR, each mapped by Gson to its own name.
 */
package com.brivetro.poker.gameplay;

import com.google.gson.annotations.SerializedName;

public enum Role {

    @SerializedName("PLAYER")
    PLAYER,
    @SerializedName("SPECTATOR")
    SPECTATOR

}
