// Stand-in for the OneSignal push SDK (not served here): an opened notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationOpenResult() {}
}
