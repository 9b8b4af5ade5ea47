/*
 * Task scheduled by WaitingOnPlayersActivity_.releaseSeat. doWork runs the inherited releaseSeat,
 * and so the leave-table call, through the static helper. It sends any Throwable to the default
 * uncaught exception handler.
 */
package com.brivetro.poker.activities;

final class WaitingOnPlayersLeaveTask extends org.valtelor.tasks.Task {
    final WaitingOnPlayersActivity_ activity;

    WaitingOnPlayersLeaveTask(WaitingOnPlayersActivity_ activity, String id, String serial) {
        super(id, serial);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            WaitingOnPlayersActivity_.callSuperReleaseSeat(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
