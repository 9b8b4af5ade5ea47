/*
 * Runnable posted to the main thread that applies the stored loading flag through the inherited
 * setLoading, so the flag is not posted again.
 */
package com.brivetro.poker.table;

final class LoadingRunnable implements Runnable
{

    public void run()
    {
        fragment.superSetLoading(loading);
    }

    final JoinRoomFragment fragment;

	final boolean loading;

    LoadingRunnable(JoinRoomFragment fragment, boolean loading)
    {
        super();
        this.fragment = fragment;
        this.loading = loading;
    }
}
