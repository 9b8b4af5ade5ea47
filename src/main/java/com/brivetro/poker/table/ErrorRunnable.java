/*
 * Runnable posted to the main thread that shows a message through the inherited showError,
 * bypassing JoinRoomFragment's posting override.
 */
package com.brivetro.poker.table;

final class ErrorRunnable implements Runnable
{

    public void run()
    {
        fragment.superShowError(message);
    }

    final JoinRoomFragment fragment;
    final String message;

    ErrorRunnable(JoinRoomFragment fragment, String message)
    {
        super();
        this.fragment = fragment;
        this.message = message;
    }
}
