/*
 * Covers the splash start-up paths. With the same app version, the app goes on to home with no
 * dialog. A different version, read from the file named by firebase.database.file, shows an update
 * dialog that can't be cancelled. No network, or a failed version read, each end in a toast with
 * no activity started, and the last test checks the flags on the splash intent started when a push
 * notification is opened.
 */
package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.pellemex.brahmakumaris.Activity.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppHarness {
    @Test
    public void splashOpensHomeOnTheSameAppVersion() {
        startApp();
        assertEquals("Meditation Wibe", MainActivity.headerTextView.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherAppVersionShowsAnUpdateDialogThatOpensTheStore() throws Exception {
        File tree = File.createTempFile("firebase", ".json");
        // A version tree whose AppVersion must differ from the app's own; the difference is what
        // makes the dialog appear.
        Files.writeString(tree.toPath(), "{\"URL\": {\"AppVersion\": \"18\"}}");
        System.setProperty("firebase.database.file", tree.getPath());
        try {
            startApp();
        } finally {
            // Cleared in finally so later tests don't read this file.
            System.clearProperty("firebase.database.file");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, and its update card opens the store by the market scheme.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.UpdateAppCardView).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pellemex.brahmakumaris", store.getDataString());
    }

    @Test
    public void offlineSplashOnlyToasts() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock by 2 s so that work posted within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aFailedVersionReadIsToldOnTheSplash() {
        // A path expected not to exist; the toast must quote it.
        String missing = new File("target", "missing-firebase.json").getPath();
        System.setProperty("firebase.database.file", missing);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            System.clearProperty("firebase.database.file");
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains(missing));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void openingAPushStartsSplashAsANewClearedTask() {
        OneSignal.openNotification(new OSNotificationOpenResult());
        Intent intent = nextStarted(SplashActivity.class);
        // Exact equality means no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
