package com.brivetro.poker.activities;

final class WaitingOnPlayersActivateTask extends org.valtelor.tasks.Task {
    final WaitingOnPlayersActivity_ activity;

    WaitingOnPlayersActivateTask(WaitingOnPlayersActivity_ activity, String str1, String str2) {
        super(str1, str2);
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        try {
            WaitingOnPlayersActivity_.callSuperOnLeave(activity);
        } catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
