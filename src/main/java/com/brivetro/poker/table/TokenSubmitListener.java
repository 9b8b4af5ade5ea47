/*
 * One-method callback, run after a watch token is accepted and the lobby state is stored.
 */
package com.brivetro.poker.table;

public interface TokenSubmitListener {

    void onSubmit();
}
