package com.brivetro.poker.table;

import org.a.a.b;

/**
 * Background body of JoinRoomFragment.autoJoin.
 */
final class AutoJoinTask extends b
{

    public void a()
    {
        try
        {
            fragment.superAutoJoin();
        }
        catch(Throwable throwable)
        {
            // Any Throwable from the join goes to the default uncaught-exception handler for this
            // thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final JoinRoomFragment fragment;

    AutoJoinTask(JoinRoomFragment paramJoinRoomFragment, String arg2, String arg3)
    {
        super(arg2, arg3);
        fragment = paramJoinRoomFragment;
    }
}
