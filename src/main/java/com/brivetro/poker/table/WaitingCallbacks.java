/*
 * Three void callbacks; only showError carries data, the text to display.
 */
package com.brivetro.poker.table;

public interface WaitingCallbacks {
    
    public void onReady();

    public abstract void onStartGame();

    public abstract void showError(String string);

}
