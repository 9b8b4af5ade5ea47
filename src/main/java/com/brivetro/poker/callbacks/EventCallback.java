/*
 * Callback interface that hands a single Token to its listener when an event fires.
 */
package com.brivetro.poker.callbacks;

import com.brivetro.poker.gameplay.Token;

public interface EventCallback {
    void onEvent(Token token);
}
