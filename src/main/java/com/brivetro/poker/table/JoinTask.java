package com.brivetro.poker.table;

import org.valtelor.tasks.Task;

/**
 * Background body of JoinRoomFragment.joinTable. It carries the token taken at the moment the join
 * was requested.
 */
final class JoinTask extends Task
{

    public void doWork()
    {
        try
        {
            fragment.superJoinTable(token);
        }
        catch(Throwable throwable)
        {
            // Any Throwable from the join goes to the default uncaught-exception handler for this
            // thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final JoinRoomFragment fragment;
    final String token;

    JoinTask(JoinRoomFragment paramJoinRoomFragment, String arg2, String arg3, String paramString)
    {
        super(arg2, arg3);
        fragment = paramJoinRoomFragment;
        token = paramString;
    }
}
