/*
 * Message holding the player count and the seat list from the JSON's table object, with Gson
 * mapping the seats onto Seats objects.
 */
package com.brivetro.poker.api;

import com.google.gson.Gson;
import com.brivetro.poker.gameplay.jsonobjects.Seats;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TableMessage extends BaseMessage implements Serializable {
    private int playersCount;
    private ArrayList<Seats> seats;

    public TableMessage() {
    }

    public TableMessage(JSONObject jsonObject) {
        try {
            JSONObject jsonTable = jsonObject.getJSONObject("table");
            // The type is set before the fields are read. So if the table object exists but
            // players_count or seats is missing, the result is still a TABLE_MESSAGE, with a zero
            // count or null seats.
            setMessageType(MessageType.TABLE_MESSAGE);
            this.playersCount = jsonTable.getInt("players_count");
            Gson gson = new Gson();
            Type type = new SeatListType(this).getType();
            this.seats = gson.fromJson(jsonTable.getJSONArray("seats").toString(), type);
        } catch (JSONException e) {
        }
    }

    public final int getPlayersCount() {
        return this.playersCount;
    }

    public final ArrayList<Seats> getSeats() {
        return this.seats;
    }
}
