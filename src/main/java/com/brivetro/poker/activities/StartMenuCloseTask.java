/*
 * Task that runs StartMenuActivity_.callSuperLoginWithStoredCredentials for the held activity and
 * passes id and serial to the Task superclass unchanged.
 */
package com.brivetro.poker.activities;

final class StartMenuCloseTask extends org.valtelor.tasks.Task {
    final StartMenuActivity_ activity;

    StartMenuCloseTask(StartMenuActivity_ startMenuActivity, String id, String serial) {
        super(id, serial);
        activity = startMenuActivity;
    }

    @Override
    public final void doWork() {
        try {
            StartMenuActivity_.callSuperLoginWithStoredCredentials(activity);
            return;
        } catch (Throwable throwable) {
            // Any failure goes to the process-wide default uncaught exception handler on the
            // current thread instead of escaping doWork.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
