/*
 * Task scheduled by WaitingOnPlayersActivity_.onStartGame. doWork runs the inherited onStartGame
 * through the static helper, so the table activation call runs inside the task. It sends any
 * Throwable to the default uncaught exception handler.
 */
package com.brivetro.poker.activities;

final class WaitingOnPlayersActivateTask extends org.valtelor.tasks.Task {
    final WaitingOnPlayersActivity_ activity;

    WaitingOnPlayersActivateTask(WaitingOnPlayersActivity_ activity, String id, String serial) {
        super(id, serial);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            WaitingOnPlayersActivity_.callSuperOnStartGame(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
