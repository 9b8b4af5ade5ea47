/*
 * Posts a status-bar notification with the weekly_notification text whenever this receiver's
 * broadcast arrives, after recording an event through BugSenseHandler; tapping the notification
 * opens MainActivity_ and dismisses it.
 */
package com.brivetro.poker.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.activities.MainActivity_;

/**
 * Class for receiving user notifications and displaying them in status bar
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BugSenseHandler.sendEvent("SHOW NOTIFICATION");
        Intent appIntent = new Intent(context, MainActivity_.class);
        // SINGLE_TOP reuses MainActivity_ when it is already on top instead of stacking a new
        // instance.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code and notification id are both 1004, so a later broadcast replaces the
        // earlier notification, and FLAG_UPDATE_CURRENT refreshes the existing pending intent
        // instead of making another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1004, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String message = context.getString(R.string.weekly_notification);
        NotificationCompat.Builder  builder = new NotificationCompat.Builder(context);
        // The message is set both as the short text and as BigTextStyle text, so the expanded
        // notification can show it in full.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Easy Poker")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1004, builder.build());
    }
}
