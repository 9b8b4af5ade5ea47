package com.brivetro.poker.networking.errors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class taking part in displaying JSON object errors in UI
 */
public final class JsonObjectError extends SingleError {

    /**
     * @param errorJson JSONObject to parse as error object
     * @throws JSONException if the "errors" value is missing
     */
    public JsonObjectError(final JSONObject errorJson) throws JSONException {
        // Assigned directly because super(json) would read the "error" key. A missing "errors" key
        // throws.
        super.json = errorJson;
        error = super.json.getString("errors");
    }
}
