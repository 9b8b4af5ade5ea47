package com.brivetro.poker.activities;

final class WaitingOnPlayersLeaveTask extends org.a.a.b {
    final WaitingOnPlayersActivity_ activity;

    WaitingOnPlayersLeaveTask(WaitingOnPlayersActivity_ activity, String str1, String str2) {
        super(str1, str2);
        this.activity = activity;
    }

    @Override
    public final void a() {
        try {
            WaitingOnPlayersActivity_.callSuperReleaseSeat(activity);
        } catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
