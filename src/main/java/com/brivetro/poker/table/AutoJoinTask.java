/*
 * Scheduled task that runs the fragment's inherited auto-join off the main thread. Any Throwable
 * it raises is passed to the default uncaught-exception handler with the current thread.
 */
package com.brivetro.poker.table;

import org.valtelor.tasks.Task;

final class AutoJoinTask extends Task
{

    public void doWork()
    {
        try
        {
            fragment.superAutoJoin();
        }
        catch(Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final JoinRoomFragment fragment;

    AutoJoinTask(JoinRoomFragment fragment, String tag, String uniqueId)
    {
        super(tag, uniqueId);
        this.fragment = fragment;
    }
}
