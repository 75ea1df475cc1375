// Stand-in for the OneSignal push SDK (not served here): no push service; keeps the settings.
// openNotification simulates the user opening a notification.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private static volatile Builder current;

    private OneSignal() {}

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * The stand-in's stand-in for "the user opened a notification": hands result, on the calling
     * thread, to the handler kept by the builder of the last init(); does nothing if there is none.
     */
    public static void openNotification(OSNotificationOpenResult result) {
        Builder b = current;
        if (b != null && b.openedHandler != null) {
            b.openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler openedHandler;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        private Builder() {}

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        /** Makes this builder the current one. */
        public void init() {
            current = this;
        }
    }
}
