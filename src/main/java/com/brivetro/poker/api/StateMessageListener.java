/*
 * Callback that receives a StateMessage once StateRequestTask has fetched and parsed it.
 */
package com.brivetro.poker.api;

public interface StateMessageListener {
    void onStateMessage(StateMessage stateMessage);
}
