package com.brivetro.poker.networking.errors;

import org.json.JSONObject;

/**
 * Base class taking part in displaying API errors messages in UI
 */
public abstract class ApiError {

    /**
     * Shared by every subclass. It is shown whenever an error has nothing to report.
     */
    protected static String defaultMessage = "Something went wrong!";
    protected JSONObject json;

    public ApiError() {
    }

    public ApiError(JSONObject json) {
        this.json = json;
    }

    /**
     * @return error message that will be displayed on screens
     */
    protected abstract String buildMessage();

    /**
     * @return true if nothing to report
     */
    public abstract boolean isEmpty();

    @Override
    public final String toString() {
        // Empty errors never reach buildMessage.
        return isEmpty() ? defaultMessage : buildMessage();
    }

    /**
     * @param json Json Object holding API request response.
     * @return true if response is error response
     */
    public static boolean isResponseError(final JSONObject json) {
        // Matches "error" anywhere in the serialized text, in keys or values, including "errors".
        // Serializations of 13 characters or fewer are rejected.
        return json.toString().contains("error") && json.toString().length() > 13;
    }

    public static String getDefaultMessage() {
        return defaultMessage;
    }
}
