/*
 * Tracks a stored flag for each tip type, named after the type, and maps each type to its message
 * text. shouldShow reads and sets the flag, getMessage builds a Token from a string resource, and
 * onRegistered clears every flag.
 */
package com.brivetro.poker.utils;

import android.content.Context;

import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.Token;

/**
 * Shows each tip once: the first shouldShow for a tip answers true and marks it as shown in the
 * stored preferences, later ones answer false. A newly registered user gets every tip again.
 */
public class TipManager {

    private final Context context;

    public TipManager(Context context) {
        this.context = context;
    }

    public boolean shouldShow(TipType tip) {
        // The key is the constant's name plus _SHOWN, so TIP_BROKE uses TIP_BROKE_SHOWN, and a
        // missing key counts as not shown.
        if (PreferenceStore.getBoolean(context, tip.name() + "_SHOWN", false)) {
            return false;
        }
        PreferenceStore.putBoolean(context, tip.name() + "_SHOWN", true);
        return true;
    }

    public Token getMessage(TipType tip) {
        switch (tip) {
            case TIP_BROKE:
                return new Token(context.getString(R.string.tip_broke));
            case TIP_FINISHED_OWNER:
                return new Token(context.getString(R.string.tip_finished_owner));
            case TIP_JOINED_TABLE_OWNER:
                return new Token(context.getString(R.string.tip_joined_table_owner));
            // Every tip not listed above gets the normal joined-table text.
            default:
                return new Token(context.getString(R.string.tip_joined_table_normal));
        }
    }

    public static void onRegistered(Context context) {
        for (TipType tip : TipType.values()) {
            // Writes false for every type rather than removing the keys.
            PreferenceStore.putBoolean(context, tip.name() + "_SHOWN", false);
        }
    }
}
