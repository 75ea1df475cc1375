/*
 * Tests of the home screen, run against the content server that the harness starts. They check the
 * section titles, and that tapping an article, a centre or a Suvichar language starts the right
 * activity with the expected extras. They check that the Gita image and the two View All links
 * swap the fragment and the header, and that Back restores home. They also cover a failed homepage
 * load whose Refresh succeeds once the server is back, and the press-Back-twice-to-exit rule.
 */
package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.brahmakumaris.Activity.ArticleviewActivity;
import com.pellemex.brahmakumaris.Activity.AudioView.AudioViewActivity;
import com.pellemex.brahmakumaris.Suvichar.SuvicharActivity;
import com.pellemex.brahmakumaris.articles.ui.ArticleListFragment;
import com.pellemex.brahmakumaris.audioclass.AudioClassFragment;
import com.pellemex.brahmakumaris.gita.ui.GitaFragment;
import com.pellemex.brahmakumaris.home.AllFragment;
import com.pellemex.brahmakumaris.songs.SongListFragment;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppHarness {
    @Test
    public void homeShowsTheHomepageAndOpensWhatIsTapped() {
        MainActivity main = startApp();
        RecyclerView articles = rows(main, R.id.SpiritualRecyclerview, 3);
        RecyclerView centres = rows(main, R.id.BkAudioRecyclerview, 4);
        assertEquals("Spiritual Articles", ((TextView) main.findViewById(R.id.SpiritualTitleTextview)).getText().toString());
        assertEquals("BK Centres", ((TextView) main.findViewById(R.id.BKAraticleTitleTextview)).getText().toString());
        assertEquals("Bhagavad Gita", ((TextView) main.findViewById(R.id.GitatitleTextview)).getText().toString());
        assertEquals("Suvichar", ((TextView) main.findViewById(R.id.SuvicharTitleTextview)).getText().toString());

        // Taps are zero-based, so index 1 is the second article and the second centre, whose
        // category id is "2".
        tap(articles, 1);
        Intent article = nextStarted(ArticleviewActivity.class);
        assertEquals("Article 2", article.getStringExtra("SATITLE"));
        assertEquals("Text of spiritual article 2.", article.getStringExtra("SADESCRIPTION"));
        tap(centres, 1);
        Intent centre = nextStarted(AudioViewActivity.class);
        assertEquals("2", centre.getStringExtra("BCATEGORYID"));
        assertEquals("Mumbai Centre", centre.getStringExtra("ARTISTNAME"));
        main.findViewById(R.id.EnglishImageview).performClick();
        // English maps to LANGUAGE 2 and Hindi to 1. The default of 0 makes a missing extra fail
        // the check.
        assertEquals(2, nextStarted(SuvicharActivity.class).getIntExtra("LANGUAGE", 0));
        main.findViewById(R.id.HindiImageview).performClick();
        assertEquals(1, nextStarted(SuvicharActivity.class).getIntExtra("LANGUAGE", 0));
    }

    @Test
    public void gitaImageAndViewAllLinksSwapTheScreenAndHeader() {
        MainActivity main = startApp();
        // Each entry holds the view to click in the current fragment, the fragment class expected
        // next, and the header text it sets.
        Object[][] links = {
                {R.id.GitaThumbhImageview, GitaFragment.class, "Bhagavad Gita"},
                {R.id.SpiritualVATextview, ArticleListFragment.class, "Spiritual Article"},
                {R.id.BkAudioVATextview, AudioClassFragment.class, "BK Audio Class"}};
        for (Object[] link : links) {
            shown(main).getView().findViewById((Integer) link[0]).performClick();
            // The await returns null until the new fragment has replaced the old one, so the class
            // is only compared once they match.
            assertEquals(link[1], await(() -> link[1].equals(shown(main).getClass()) ? shown(main).getClass() : null));
            assertEquals(link[2], MainActivity.headerTextView.getText().toString());
            main.onBackPressed();
            await(() -> shown(main) instanceof AllFragment);
        }
    }

    @Test
    public void failedHomepageShowsServerResponseAndRefreshRetries() {
        // Stopping the server before startApp makes the first homepage request fail.
        server.stop();
        MainActivity main = startApp();
        Dialog dialog = serverResponseDialog();
        // The server is restarted before Refresh is pressed, so the retried request succeeds and
        // the centres list fills.
        server = ContentServer.startAsProxy();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(main, R.id.BkAudioRecyclerview, 4);
    }

    @Test
    public void backTwiceOnHomeExitsAndBackElsewhereReturnsHome() {
        MainActivity main = startApp();
        assertTrue(topic(main, 2) instanceof SongListFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof AllFragment);
        assertEquals("Meditation Wibe", MainActivity.headerTextView.getText().toString());

        // A first Back press on home only shows the toast.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Advancing the main looper by 2.1 seconds lets the earlier press expire. The next press
        // therefore again does not exit, and only the press right after it does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
