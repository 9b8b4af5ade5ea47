/*
 * Runnable that, when run, passes its stored CreateTableActivity_ to the static
 * callSuperWaitForPlayers helper of that class.
 */
package com.brivetro.poker.activities;

final class CreateTableActivityRunnable implements Runnable {
    final CreateTableActivity_ activity;

    CreateTableActivityRunnable(CreateTableActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CreateTableActivity_.callSuperWaitForPlayers(activity);
    }
}
