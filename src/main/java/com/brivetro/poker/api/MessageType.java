/*
 * Kinds of parsed message, each set by its own subclass. The SerializedName labels match the
 * constant names, so Gson writes them unchanged.
 */
package com.brivetro.poker.api;

import com.google.gson.annotations.SerializedName;

public enum MessageType {
    @SerializedName("UNDEFINED_MESSAGE")
    UNDEFINED_MESSAGE,
    @SerializedName("GAME_MESSAGE")
    GAME_MESSAGE,
    @SerializedName("ACTIVATION_MESSAGE")
    ACTIVATION_MESSAGE,
    @SerializedName("CANCELLATION_MESSAGE")
    CANCELLATION_MESSAGE,
    @SerializedName("TABLE_MESSAGE")
    TABLE_MESSAGE,
    @SerializedName("HANDS_MESSAGE")
    HANDS_MESSAGE,
    @SerializedName("STATE_MESSAGE")
    STATE_MESSAGE;

    MessageType() {
    }
}
