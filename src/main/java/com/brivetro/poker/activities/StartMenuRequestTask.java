/*
 * Task that holds a login and a password and passes them to StartMenuActivity_.callSuperLogin for
 * the held activity in doWork.
 */
package com.brivetro.poker.activities;

final class StartMenuRequestTask extends org.valtelor.tasks.Task {
    final StartMenuActivity_ activity;
    final String login;
    final String password;

    /**
     * Both credentials are Strings, so callers must pass login before password.
     */
    StartMenuRequestTask(StartMenuActivity_ startMenuActivity, String id, String serial, String login, String password) {
        super(id, serial);
        this.login = login;
        this.password = password;
        activity = startMenuActivity;
    }

    @Override
    public final void doWork() {
        try {
            StartMenuActivity_.callSuperLogin(activity, login, password);
            return;
        } catch (Throwable throwable) {
            // Any failure from the login call goes to the current thread's default uncaught
            // exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
