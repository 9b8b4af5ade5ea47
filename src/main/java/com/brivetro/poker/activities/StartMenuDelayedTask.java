/*
 * Task that holds the registration input (email, password, confirmation, name) and passes it to
 * StartMenuActivity_.callSuperRegister for the held activity in doWork.
 */
package com.brivetro.poker.activities;

final class StartMenuDelayedTask extends org.valtelor.tasks.Task {
    final StartMenuActivity_ activity;
    final String email;
    final String name;
    final String password;
    final String passwordConfirmation;

    /**
     * All four form values are Strings, so callers must keep the order email, password,
     * confirmation, name, because a swap still compiles.
     */
    StartMenuDelayedTask(StartMenuActivity_ startMenuActivity, String id, String serial, String email, String password, String passwordConfirmation, String name) {
        super(id, serial);
        activity = startMenuActivity;
        this.email = email;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.name = name;
    }

    @Override
    public final void doWork() {
        try {
            StartMenuActivity_.callSuperRegister(activity, email, password, passwordConfirmation, name);
            return;
        } catch (Throwable throwable) {
            // Failures go to the current thread's default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
