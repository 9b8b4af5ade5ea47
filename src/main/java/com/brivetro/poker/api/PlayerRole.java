/*
 * Int constants for the user type passed to WebSocketManager.connect, where SPECTATOR selects a
 * different state endpoint.
 */
package com.brivetro.poker.api;

import com.google.gson.annotations.SerializedName;

public final class PlayerRole {
    @SerializedName("SPECTATOR")
    public static final int SPECTATOR = 1;
    @SerializedName("PLAYER")
    public static final int PLAYER = 2;

    protected PlayerRole() {
    }
}
