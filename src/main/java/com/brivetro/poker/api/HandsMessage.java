/*
 * Message holding the two cards read from the card1 and card2 objects of the JSON.
 */
package com.brivetro.poker.api;

import com.google.gson.Gson;
import com.brivetro.poker.gameplay.jsonobjects.Card;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HandsMessage extends BaseMessage implements Serializable {
    private Card firstCard;
    private Card secondCard;

    public HandsMessage(JSONObject jsonObject) {
        try {
            // Each card object is turned back into a string for Gson to map onto Card. Both cards
            // are assigned only after both keys are read, so a missing key leaves both cards null
            // and the type unset.
            String firstJson = jsonObject.getJSONObject("card1").toString();
            String secondJson = jsonObject.getJSONObject("card2").toString();
            Gson gson = new Gson();
            this.firstCard = gson.fromJson(firstJson, Card.class);
            this.secondCard = gson.fromJson(secondJson, Card.class);
            setMessageType(MessageType.HANDS_MESSAGE);
        } catch (JSONException e) {
        }
    }

    public final Card getFirstCard() {
        return this.firstCard;
    }

    public final Card getSecondCard() {
        return this.secondCard;
    }
}
