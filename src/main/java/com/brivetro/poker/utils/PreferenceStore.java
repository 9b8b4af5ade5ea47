/*
 * Reads and writes string and boolean values in one private SharedPreferences file through
 * putString, putBoolean, getString and getBoolean; each public setter wraps one of them with a
 * fixed key. Each write opens its own editor and commits before returning, so a following read
 * sees the value.
 */
package com.brivetro.poker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistence class for basic local data that should survive after reboot
 */
public class PreferenceStore {
    public static void setLogin(Context context, String login) {
        putString(context, "LOGIN", login);
    }

    public static void setName(Context context, String name) {
        putString(context, "NAME", name);
    }

    public static void setId(Context context, String id) {
        putString(context, "ID", id);
    }

    public static void setAuthToken(Context context, String authToken) {
        putString(context, "AUTH_TOKEN", authToken);
    }

    public static void setRandomPayload(Context context, String randomPayload) {
        putString(context, "RANDOM_PAYLOAD", randomPayload);
    }

    /**
     * The spectator-owner and notification flags default to false and can only be set to true
     * here; nothing in this class clears them.
     */
    public static boolean isSpectatorOwner(Context context) {
        return getBoolean(context, "IS_SPECTATOR_OWNER", false);
    }

    public static void setSpectatorOwner(Context context) {
        putBoolean(context, "IS_SPECTATOR_OWNER", true);
    }

    /**
     * FIRST_USE reads as true until clearFirstUse stores false.
     */
    public static boolean isFirstUse(Context context) {
        return getBoolean(context, "FIRST_USE", true);
    }

    public static void clearFirstUse(Context context) {
        putBoolean(context, "FIRST_USE", false);
    }

    public static String getString(Context context, String key) {
        SharedPreferences mPreferences = context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE);
        // A missing key comes back as an empty string, the same value clearCredentials writes, so
        // callers can't tell a cleared entry from one never set.
        return mPreferences.getString(key, "");
    }

    public static boolean isNotificationSet(Context context) {
        return getBoolean(context, "IS_NOTIFICATION_SET", false);
    }

    public static void setNotificationSet(Context context) {
        putBoolean(context, "IS_NOTIFICATION_SET", true);
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences mPreferences = context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously; its success result is discarded.
        editor.commit();
    }

    protected static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences mPreferences = context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences mPreferences = context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE);
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Blanks ID, NAME and AUTH_TOKEN with three separate commits; LOGIN and RANDOM_PAYLOAD are
     * left as they are.
     */
    public static void clearCredentials(Context context){
        putString(context, "ID", "");
        putString(context, "NAME", "");
        putString(context, "AUTH_TOKEN", "");
    }
}
