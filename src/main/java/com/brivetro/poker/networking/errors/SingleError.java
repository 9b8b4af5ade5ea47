package com.brivetro.poker.networking.errors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class taking part in displaying simple errors messages in UI
 */
public class SingleError extends ApiError {

    protected String error;

    /**
     * Constructor initializing the default error message
     */
    public SingleError() {
        // This error is non-empty, so toString returns the default message.
        this.error = defaultMessage;
    }

    /**
     * @param json JSONObject to parse as error object
     * @throws JSONException if the "error" value is missing
     */
    public SingleError(final JSONObject json) throws JSONException {
        super(json);
        error = json.getString("error");
    }

    @Override
    protected String buildMessage() {
        return isEmpty() ? defaultMessage : error;
    }

    @Override
    public boolean isEmpty() {
        // Only the empty string counts as empty; a null error does not.
        return "".equals(error);
    }
}
