/*
 * Runnable that hands the stored NetworkJsonObject to
 * StartMenuActivity_.callSuperOnRegisterResponse for the held activity, so the response is handled
 * on whatever thread runs it.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;

final class StartMenuResultTask implements Runnable {
    final StartMenuActivity_ activity;
    final NetworkJsonObject data;

    StartMenuResultTask(StartMenuActivity_ startMenuActivity, NetworkJsonObject networkJsonObject) {
        activity = startMenuActivity;
        data = networkJsonObject;
    }

    @Override
    public final void run() {
        StartMenuActivity_.callSuperOnRegisterResponse(activity, data);
    }
}
