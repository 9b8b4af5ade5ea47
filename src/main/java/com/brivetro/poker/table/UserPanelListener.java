/*
 * Receives the five user panel button actions from the panel's click listeners.
 */
package com.brivetro.poker.table;

public interface UserPanelListener {

    void onLogout();

    void onWatchTable();

    void onJoinTable();

    void onAutoJoin();

    void onCreateTable();

}
