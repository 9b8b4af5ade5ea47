/*
 * Message built from a JSON object that holds a table id and a table name.
 */
package com.brivetro.poker.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationMessage extends BaseMessage implements Serializable {
    private int tableID;
    private String tableName;

    public ActivationMessage() {
    }

    /**
     * If either key is missing, the JSONException is swallowed and the type is never set, so
     * getMessageType returns null.
     */
    public ActivationMessage(JSONObject jsonObject) {
        try {
            this.tableID = jsonObject.getInt("id");
            this.tableName = jsonObject.getString("name");
            setMessageType(MessageType.ACTIVATION_MESSAGE);
        } catch (JSONException e) {
        }
    }

    public String getTableName() {
        return this.tableName;
    }
}
