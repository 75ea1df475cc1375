/*
 * Sets up process-wide services at app start: it stores itself for getInstance, initialises the
 * Audience Network SDK, configures OneSignal to open the app through NotificationHandler, and
 * installs a StrictMode VM policy. The constructor also assigns instance, so getInstance is
 * non-null even before onCreate.
 */
package com.pellemex.brahmakumaris;

import android.app.Application;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private static MyApplication instance;

    public MyApplication() {
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal.startInit(this);
        NotificationHandler notificationHandler = new NotificationHandler(this);
        builder.setNotificationOpenedHandler(notificationHandler);
        // Notifications that arrive while the app is in focus are shown as normal system
        // notifications.
        OneSignal.OSInFocusDisplayOption notificationDisplayType = OneSignal.OSInFocusDisplayOption.Notification;
        builder.inFocusDisplaying(notificationDisplayType);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        // A builder with no detect calls yields a policy that checks nothing, so this clears any
        // VM checks set earlier.
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.VmPolicy policy = vmPolicyBuilder.build();
        StrictMode.setVmPolicy(policy);
    }
}
