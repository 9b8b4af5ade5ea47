/*
 * Scheduled task that runs the inherited manual join with the stored table token off the main
 * thread. Any Throwable goes to the default uncaught-exception handler with the current thread.
 */
package com.brivetro.poker.table;

import org.valtelor.tasks.Task;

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
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final JoinRoomFragment fragment;
    final String token;

    JoinTask(JoinRoomFragment fragment, String tag, String uniqueId, String token)
    {
        super(tag, uniqueId);
        this.fragment = fragment;
        this.token = token;
    }
}
