/*
 * Reads a random UUID string stored under DEVICE_ID, or creates one if none is stored, and exposes
 * it through toString and a static instance.
 */
package com.brivetro.poker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This device's id, sent for the automatic sign-up. It is made once, on first use, and kept in the
 * shared preferences, so every launch sends the same id. The constructor sets up the shared
 * instance that getInstance returns.
 */
public final class DeviceIdentifier {
    private static DeviceIdentifier instance;
    private final String id;

    public DeviceIdentifier(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE);
        String storedId = preferences.getString("DEVICE_ID", null);
        // A stored id is never replaced here; only a missing one leads to a new UUID.
        if (storedId == null) {
            storedId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the constructor returns.
            preferences.edit().putString("DEVICE_ID", storedId).commit();
        }
        id = storedId;
        // Each construction replaces the shared instance, and getInstance returns null until one
        // has run.
        instance = this;
    }

    public static DeviceIdentifier getInstance() {
        return instance;
    }

    @Override
    public String toString() {
        return id;
    }
}
