/*
 * Restarts the app at SplashActivity in a new task when a OneSignal notification is tapped; result
 * is not read, so every notification leads to the same screen.
 */
package com.pellemex.brahmakumaris;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenResult;
import com.pellemex.brahmakumaris.Activity.SplashActivity;

public class NotificationHandler implements OneSignal.NotificationOpenedHandler {
    private Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        try {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
            // removes any screens already open.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }
}
