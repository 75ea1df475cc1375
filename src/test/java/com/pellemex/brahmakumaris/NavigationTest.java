/*
 * Drives the main screen's navigation under Robolectric: each topic is reached first through the
 * topic strip and then through the side drawer, and each time the test checks the shown fragment's
 * class and the header text. SCREENS, HEADERS and ITEMS are parallel arrays read with one index,
 * so an entry added to one must go into the other two at the same place. The last test runs the
 * drawer's share, rate and contact entries after a back press, and checks that the home screen
 * stays in place.
 */
package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.pellemex.brahmakumaris.Activity.DevelopedByActivity;
import com.pellemex.brahmakumaris.articles.ui.ArticleListFragment;
import com.pellemex.brahmakumaris.audioclass.AudioClassFragment;
import com.pellemex.brahmakumaris.gita.ui.GitaFragment;
import com.pellemex.brahmakumaris.home.AllFragment;
import com.pellemex.brahmakumaris.murli.MurliFragment;
import com.pellemex.brahmakumaris.pdf.PdfListFragment;
import com.pellemex.brahmakumaris.slogans.SloganFragment;
import com.pellemex.brahmakumaris.songs.SongListFragment;
import com.pellemex.brahmakumaris.video.VideoFragment;

import org.junit.Test;

public class NavigationTest extends AppHarness {
    /**
     * Index i is also the topic-strip position passed to topic(), and drawer item ITEMS[i] opens
     * this same class; all three arrays hold 9 entries.
     */
    private static final Class<?>[] SCREENS = {AllFragment.class, MurliFragment.class, SongListFragment.class,
            SloganFragment.class, PdfListFragment.class, ArticleListFragment.class, AudioClassFragment.class,
            GitaFragment.class, VideoFragment.class};
    /**
     * Header text expected while SCREENS[i] is shown. Index 0 is also what the home screen shows
     * after start-up and after a back press.
     */
    private static final String[] HEADERS = {"Meditation Wibe", "Murli", "Song", "Photos", "Book",
            "Spiritual Article", "BK Audio Class", "Bhagavad Gita", "Video"};
    private static final int[] ITEMS = {R.id.Dashboard, R.id.Murali, R.id.Song, R.id.Slogan, R.id.BKArticle,
            R.id.SpiritualArticle, R.id.BKAudioClass, R.id.BhagavadGita, R.id.Video};

    @Test
    public void topicStripShowsEachTopicWithItsHeader() {
        MainActivity main = startApp();
        // Walking from the last index down makes the first wait target the Video screen rather
        // than the home screen the app opens on. A match therefore can't come from the starting
        // state.
        for (int i = SCREENS.length - 1; i >= 0; i--) {
            final int cell = i;
            // The lambda yields the expected class only once topic() returns an instance of it,
            // and null otherwise; the await result is then compared with SCREENS[i].
            assertEquals(SCREENS[i], await(() -> topic(main, cell).getClass() == SCREENS[cell] ? SCREENS[cell] : null));
            assertEquals(HEADERS[i], MainActivity.headerTextView.getText().toString());
            loaded(main);
        }
    }

    @Test
    public void drawerItemsShowTheirTopicAndCloseTheDrawer() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // Going from the last index down for the same reason: the first drawer pick must move away
        // from the home screen.
        for (int i = ITEMS.length - 1; i >= 0; i--) {
            // The menu icon is clicked on every round because the previous item closed the drawer.
            main.findViewById(R.id.navigationImageview).performClick();
            await(() -> {
                // computeScroll() steps the drawer's slide on each check, and the wait ends once
                // the drawer reports open.
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.START);
            });
            // Fires drawer item ITEMS[i] as a tap would; the 0 means no flags.
            navigation.getMenu().performIdentifierAction(ITEMS[i], 0);
            final Class<?> screen = SCREENS[i];
            await(() -> {
                drawer.computeScroll();
                // isDrawerVisible is stricter than isDrawerOpen because it stays true until the
                // drawer has fully slid away. The wait therefore ends only when the new screen is
                // shown and the drawer is closed.
                return shown(main).getClass() == screen && !drawer.isDrawerVisible(Gravity.START);
            });
            assertEquals(HEADERS[i], MainActivity.headerTextView.getText().toString());
            loaded(main);
        }
    }

    @Test
    public void shareRateAndContactUsAfterBackKeepHome() {
        MainActivity main = startApp();
        // Opens Murli (index 1) and then goes back, so the drawer actions below run on the home
        // screen reached by back.
        topic(main, 1);
        loaded(main);
        main.onBackPressed();
        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.Share, 0);
        // Share starts a chooser whose wrapped intent carries the app name and its store page as
        // EXTRA_TEXT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*Meditation Wibe*\nhttp://play.google.com/store/apps/details?id=com.pellemex.brahmakumaris",
                share.getStringExtra(Intent.EXTRA_TEXT));

        navigation.getMenu().performIdentifierAction(R.id.Rate, 0);
        // With activity checks off, Rate starts the market-scheme intent whether or not anything
        // can handle it.
        assertEquals("market://details?id=com.pellemex.brahmakumaris", nextStarted().getDataString());
        // With no store app, the store's web page opens instead.
        shadowOf(app()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.pellemex.brahmakumaris";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, to a made-up browser. With checks on, the market intent has
        // no handler, so Rate falls back to the web page.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        navigation.getMenu().performIdentifierAction(R.id.Rate, 0);
        assertEquals(web, nextStarted().getDataString());
        // Turns the checks off again so later starts aren't refused.
        shadowOf(app()).checkActivities(false);

        navigation.getMenu().performIdentifierAction(R.id.ContactUs, 0);
        // Contact us opens DevelopedByActivity, which must not finish at once, and the main screen
        // underneath must still be home.
        DevelopedByActivity about = open(DevelopedByActivity.class, nextStarted(DevelopedByActivity.class));
        assertFalse(about.isFinishing());
        assertTrue(shown(main) instanceof AllFragment);
        assertEquals("Meditation Wibe", MainActivity.headerTextView.getText().toString());
    }
}
