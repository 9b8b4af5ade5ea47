/*
 * Turns a card into a drawable resource id. Faces are looked up by name at runtime, and backs
 * always use one fixed drawable.
 */
package com.brivetro.poker.gameplay;

import android.content.Context;

import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.jsonobjects.Card;

/**
 * Drawable ids for card faces and backs. A face is the drawable card_<suit>_<face>; both sizes
 * (BlindSize SMALL and BIG) use the same images, which the image views scale.
 */
public final class CardImages {

    public static int getCardImageResource(int size, Card card, Context context) {
        // getIdentifier returns 0 when no drawable has that name, and the size argument is never
        // read.
        return context.getResources().getIdentifier("card_" + card.getSuit() + "_" + card.getFace(), "drawable", context.getPackageName());
    }

    public static int getCardImage(Card card, Context context) {
        return getCardImageResource(BlindSize.BIG, card, context);
    }

    public static int getCardBackImage(int size, Context context) {
        return R.drawable.backcard;
    }
}
