package com.brivetro.poker.networking.errors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class taking part in displaying JSON string errors in UI
 */
public final class JsonStringError extends SingleError {

    /**
     * @param errorFromApi JSON string to parse as error object
     */
    public JsonStringError(final String errorFromApi) {
        // The implicit SingleError() call has already set the default message. This reads the
        // plural "errors" key instead.
        try {
            JSONObject errorJson = new JSONObject(errorFromApi);
            error = errorJson.getString("errors");
        } catch (final JSONException exception) {
            error = defaultMessage;
        }
    }
}
