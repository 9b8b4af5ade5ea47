/*
 * Gson TypeToken subclass that captures ArrayList<Seats>, so the element type survives erasure
 * when TableMessage parses the seats.
 */
package com.brivetro.poker.api;

import com.google.gson.reflect.TypeToken;
import com.brivetro.poker.gameplay.jsonobjects.Seats;

import java.util.ArrayList;

final class SeatListType extends TypeToken<ArrayList<Seats>> {
    final TableMessage message;

    SeatListType(TableMessage tableMessage) {
        this.message = tableMessage;
    }
}
