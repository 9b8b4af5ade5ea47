package com.brivetro.poker.api;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a message object by reflection from a JSON envelope: the action string names the class,
 * and the nested message object is passed to that class's JSONObject constructor.
 */
public final class MessageParser {
    // Maps the "action" value to a message class in the given package, e.g. "table" -> TableMessage.
    public static BaseMessage parse(String packageName, JSONObject jsonObject) throws JSONException {
        BaseMessage message = null;
        String messageTypeName = jsonObject.getString("action");
        StringBuilder classNameBuilder = new StringBuilder(messageTypeName);
        // Only the first letter is upper-cased, so "state" in this package becomes
        // com.brivetro.poker.api.StateMessage.
        classNameBuilder.replace(0, 1, messageTypeName.substring(0, 1).toUpperCase());
        classNameBuilder.insert(0, packageName + ".");
        classNameBuilder.append("Message");
        String className = classNameBuilder.toString();
        try {
            // Reflection failures, an unknown action among them, return null. A missing action or
            // message key throws JSONException to the caller.
            message = (BaseMessage) Class.forName(className).getConstructor(JSONObject.class).newInstance(jsonObject.getJSONObject("message"));
        } catch (InvocationTargetException e) {
        } catch (NoSuchMethodException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return message;
    }
}
