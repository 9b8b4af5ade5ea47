package com.brivetro.poker.networking.errors;

import com.brivetro.poker.networking.jsonobjects.ErrorMapParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class taking part in displaying complex errors messages in UI
 */
public final class MultiError extends ApiError {

    /**
     * Maps each field name to its messages. Only the first message of each list is ever shown, so
     * every list must hold at least one.
     */
    private HashMap<String, ArrayList<String>> errorsByField;

    /**
     * Constructor initializing empty error map
     */
    public MultiError() {
        errorsByField = new HashMap<String, ArrayList<String>>();
    }

    /**
     * @param json JSONObject to parse as multi error
     * @throws JSONException in case of any known parsing errors
     */
    public MultiError(final JSONObject json) throws JSONException {
        super(json);
        JSONObject errorsJson = super.json.getJSONObject("errors");
        // Sized to the number of fields in the "errors" object.
        errorsByField = new HashMap<String, ArrayList<String>>(errorsJson.length());
        parseErrors(errorsJson);
    }

    /**
     * @param errorJsonString String to build JSONObject for error
     */
    public MultiError(final String errorJsonString) {
        // A parse failure, or a missing "errors" object, is swallowed and can leave errorsByField
        // null. isEmpty treats null as empty.
        try {
            super.json = new JSONObject(errorJsonString);
            JSONObject errorsJson = super.json.getJSONObject("errors");
            errorsByField = new HashMap<String, ArrayList<String>>(errorsJson.length());
            parseErrors(errorsJson);

        } catch (final JSONException exception) {
        }
    }

    /**
     * Sets fields and messages in internal fields HashMap
     *
     * @param errorsJson json errors
     * @throws JSONException in case of any parsing errors
     */
    private void parseErrors(JSONObject errorsJson) throws JSONException {
        ErrorMapParser parser = new ErrorMapParser();
        Map<String, ArrayList<String>> parsedErrors = parser.parseErrorMap(errorsJson);
        errorsByField.putAll(parsedErrors);
    }

    /**
     * @return built error message
     */
    @Override
    protected final String buildMessage() {
        String message = "";
        Iterator<String> iterator = errorsByField.keySet().iterator();
        while (iterator.hasNext()) {
            String field = iterator.next();
            // Gives one "field message" line per field, with newlines only between entries. For
            // example, {email:["is taken"], name:["is blank"]} becomes "email is taken\nname is
            // blank", in HashMap order.
            message += field + " " + errorsByField.get(field).get(0) + (iterator.hasNext() ? "\n" : "");
        }
        // With no fields, the shared default message is used.
        return message.equals("") ? defaultMessage : message;
    }

    @Override
    public final boolean isEmpty() {
        return errorsByField == null || errorsByField.size() == 0;
    }
}
