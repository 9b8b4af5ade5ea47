/*
 * Converts each key of an errors object into a list of that field's message strings, keyed by the
 * field name.
 */
package com.brivetro.poker.networking.jsonobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads an API "errors" object, such as {"email": ["has already been taken"]}, as each field's
 * messages.
 */
public final class ErrorMapParser {

    public Map<String, ArrayList<String>> parseErrorMap(JSONObject errorsJson) throws JSONException {
        // A HashMap keeps the fields in no set order, and an empty errors object gives an empty
        // map.
        Map<String, ArrayList<String>> errors = new HashMap<String, ArrayList<String>>();
        Iterator<String> fields = errorsJson.keys();
        while (fields.hasNext()) {
            String field = fields.next();
            // A field whose value is not an array makes getJSONArray throw JSONException, which
            // ends the whole parse.
            JSONArray messagesJson = errorsJson.getJSONArray(field);
            ArrayList<String> messages = new ArrayList<String>();
            for (int i = 0; i < messagesJson.length(); i++) {
                messages.add(messagesJson.getString(i));
            }
            errors.put(field, messages);
        }
        return errors;
    }
}
