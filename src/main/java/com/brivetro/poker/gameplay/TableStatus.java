/*
 * Three table statuses, each with a Gson wire name and a readable label that toString returns.
 */
package com.brivetro.poker.gameplay;

import com.google.gson.annotations.SerializedName;

public enum TableStatus {

    @SerializedName("READY")
    READY("Ready"),
    @SerializedName("PENDING")
    PENDING("Pending"),
    @SerializedName("PLAYING")
    PLAYING("Playing");

    private final String label;

    TableStatus(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Matches the labels ignoring case. Anything else, null included, becomes PENDING, so "ready"
     * gives READY and "closed" gives PENDING.
     */
    public static TableStatus parse(String readableDataString) {
        if (READY.toString().equalsIgnoreCase(readableDataString)) {
            return READY;
        }
        else if (PLAYING.toString().equalsIgnoreCase(readableDataString)) {
            return PLAYING;
        }

        return PENDING;
    }
}
