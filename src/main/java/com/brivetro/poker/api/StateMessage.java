/*
 * Message wrapping a Deal that Gson parses from the JSON's deal object.
 */
package com.brivetro.poker.api;

import com.google.gson.Gson;
import com.brivetro.poker.gameplay.jsonobjects.Deal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMessage extends BaseMessage implements Serializable {
    private Deal deal;

    public StateMessage(JSONObject jsonObject) {
        try {
            // A missing deal key leaves deal null and the type unset, and StateRequestTask then
            // drops the message because its type is not STATE_MESSAGE.
            JSONObject jsonDeal = jsonObject.getJSONObject("deal");
            Gson gson = new Gson();
            this.deal = gson.fromJson(jsonDeal.toString(), Deal.class);
            setMessageType(MessageType.STATE_MESSAGE);
        } catch (JSONException e) {
        }
    }

    public final Deal getDeal() {
        return this.deal;
    }
}
