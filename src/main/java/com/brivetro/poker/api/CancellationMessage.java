/*
 * Message carrying an email read from the JSON object.
 */
package com.brivetro.poker.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationMessage extends BaseMessage implements Serializable {
    private String email;

    public CancellationMessage(JSONObject jsonObject) {
        try {
            this.email = jsonObject.getString("email");
        } catch (JSONException e) {
        }
        // The type is set outside the try, so a missing email still yields a CANCELLATION_MESSAGE
        // whose email is null.
        setMessageType(MessageType.CANCELLATION_MESSAGE);
    }

    public final String getEmail() {
        return this.email;
    }
}
