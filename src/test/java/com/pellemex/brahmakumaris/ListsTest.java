/*
 * End-to-end tests for the app's paged lists, driven through AppHarness. Most tests first record
 * the server's request count as a mark, then open a topic from the strip and page through its
 * list. They compare the form bodies of the new requests with the exact pages expected, then tap a
 * row and check the extras of the started activity. The last tests stop and restart the server to
 * check three things: the Refresh dialog, that a screen closed while its request is pending shows
 * no dialog, and that a failed later page hides the spinner and is requested again on the next
 * scroll.
 */
package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pellemex.brahmakumaris.Activity.ArticleviewActivity;
import com.pellemex.brahmakumaris.Activity.AudioView.AudioViewActivity;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.Suvichar.SuvicharActivity;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;

import contentserver.ContentServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends AppHarness {
    @Test
    public void songsPageToTheLastPageAndATapPlaysTheSongWhenNoAdFills() {
        MainActivity main = startApp();
        // The mark is taken before the topic opens, so only the requests made by the songs screen
        // are compared.
        int mark = server.requests.size();
        topic(main, 2);
        RecyclerView songs = rows(main, R.id.SongRecyclerview, 10);
        // Getting 25 rows over exactly pages 1 to 3, with no fourth request, shows that paging
        // stops after the last page.
        pagesThrough(songs, 25, mark, "JSONSong.php", "currentpage=1", "currentpage=2", "currentpage=3");
        // Index 12 is the thirteenth song, hence Song 13 in the extras.
        tap(songs, 12);
        Intent play = nextStarted(AudioPlayerActivity.class);
        assertEquals("Song 13", play.getStringExtra("SONGNAME"));
        assertEquals("http://content-server.example/audio/song13.mp3", play.getStringExtra("SONGURL"));
        // The ad's loading dialog must not be left showing when no ad fills.
        assertFalse(AdManager.loadingDialog.isShowing());
    }

    @Test
    public void photosPageAndOpenTheViewerAtTheTappedPhoto() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        topic(main, 3);
        RecyclerView photos = rows(main, R.id.SloganRecyclerview, 10);
        pagesThrough(photos, 25, mark, "JSONSlogan.php", "currentpage=1", "currentpage=2", "currentpage=3");
        tap(photos, 2);
        Intent viewer = nextStarted(ImageviewActivity.class);
        assertEquals(2, viewer.getIntExtra("SELECTPOSOTION", -1));
        // The viewer receives the whole loaded list of 25 along with the tapped index, not just
        // the tapped photo.
        assertEquals(25, ((List<?>) viewer.getSerializableExtra("IMAGEARRAY")).size());
    }

    @Test
    public void spiritualArticlesRequestTheirBannerPageAndOpenTheArticle() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        // Cell 5 opens the spiritual articles screen, whose banner must hold an AdView with a size
        // set.
        LinearLayout banner = topic(main, 5).getView().findViewById(R.id.bannerId);
        assertTrue(((AdView) banner.getChildAt(0)).getAdSize() != null);
        RecyclerView articles = rows(main, R.id.SpiritualRecyclerview, 10);
        // Twelve rows arrive over two pages, and there must be no third request.
        pagesThrough(articles, 12, mark, "JSONSArticle.php", "currentpage=1", "currentpage=2");
        tap(articles, 11);
        Intent article = nextStarted(ArticleviewActivity.class);
        assertEquals("Article 12", article.getStringExtra("SATITLE"));
        assertEquals("http://content-server.example/images/article12.jpg", article.getStringExtra("SAIMG"));
    }

    @Test
    public void audioClassesPageAndOpenTheCentresAudioWhenNoAdFills() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        topic(main, 6);
        RecyclerView classes = rows(main, R.id.AudioClassRecyclerview, 10);
        pagesThrough(classes, 12, mark, "JSONBKAudioClass.php", "currentpage=1", "currentpage=2");
        tap(classes, 11);
        Intent centre = nextStarted(AudioViewActivity.class);
        assertEquals("12", centre.getStringExtra("BCATEGORYID"));
        assertEquals("Mount Abu Centre", centre.getStringExtra("ARTISTNAME"));
    }

    @Test
    public void gitaPagesAndOpensTheChapter() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        topic(main, 7);
        RecyclerView gita = rows(main, R.id.GitaRecyclerview, 10);
        pagesThrough(gita, 12, mark, "JSONBhagavadGita.php", "currentpage=1", "currentpage=2");
        // Index 10 is the eleventh row, so Gita Chapter 11 is expected.
        tap(gita, 10);
        Intent chapter = nextStarted(ArticleviewActivity.class);
        assertEquals("Gita Chapter 11", chapter.getStringExtra("SATITLE"));
        assertEquals("Explanation of chapter 11 of the Bhagavad Gita.", chapter.getStringExtra("SADESCRIPTION"));
    }

    @Test
    public void suvicharShowsOneLanguageAndOpensTheViewer() {
        MainActivity main = startApp();
        rows(main, R.id.SpiritualRecyclerview, 1);
        main.findViewById(R.id.EnglishImageview).performClick();
        // The mark is taken after the tap but before SuvicharActivity is built, so its first
        // request is included.
        int mark = server.requests.size();
        SuvicharActivity suvichar = open(SuvicharActivity.class, nextStarted(SuvicharActivity.class));
        RecyclerView images = rows(suvichar, R.id.SuvicharRecyclerview, 10);
        // The English choice reaches the server as lang=2 on every page request.
        pagesThrough(images, 12, mark, "JSONSuvicharList.php", "lang=2&currentpage=1", "lang=2&currentpage=2");
        tap(images, 11);
        Intent viewer = nextStarted(ImageviewActivity.class);
        List<?> sent = (List<?>) viewer.getSerializableExtra("IMAGEARRAY");
        // Element 11 of the sent list is the twelfth image, and the selected index matches the
        // tapped row.
        assertEquals("http://content-server.example/images/suvichar_english12.jpg", ((SuvicharItem) sent.get(11)).getImage());
        assertEquals(11, viewer.getIntExtra("SELECTPOSOTION", -1));
    }

    @Test
    public void centreAudioListPagesByCentreAndPlaysTheTappedAudio() {
        MainActivity main = startApp();
        // Index 0 is the first centre, and its id 1 is sent as bcid with each page.
        tap(rows(main, R.id.BkAudioRecyclerview, 1), 0);
        int mark = server.requests.size();
        AudioViewActivity centre = open(AudioViewActivity.class, nextStarted(AudioViewActivity.class));
        assertEquals("Pune Centre", ((TextView) centre.findViewById(R.id.ArticleName)).getText().toString());
        RecyclerView audios = rows(centre, R.id.AudioRecyclerview, 10);
        pagesThrough(audios, 12, mark, "JSONBKAudio.php", "currentpage=1&bcid=1", "currentpage=2&bcid=1");
        tap(audios, 11);
        Intent play = nextStarted(AudioPlayerActivity.class);
        assertEquals("Pune Class 12", play.getStringExtra("SONGNAME"));
        assertEquals("http://content-server.example/audio/class1_12.mp3", play.getStringExtra("SONGURL"));
    }

    @Test
    public void videosListAndOpenTheTappedVideo() {
        MainActivity main = startApp();
        topic(main, 8);
        // The video screen loads only one page, so this just waits for six rows and does no
        // paging.
        RecyclerView videos = rows(main, R.id.VideoRecyclerview, 6);
        assertEquals("Video 6", ((TextView) row(videos, 5).findViewById(R.id.titleTextview)).getText().toString());
        tap(videos, 5);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://content-server.example/video/video6.mp4", open.getDataString());
    }

    @Test
    public void everyListScreenOffersRefreshWhenTheServerCantBeReachedAndCancelStopsTheSpinner() {
        MainActivity main = startApp();
        rows(main, R.id.SpiritualRecyclerview, 1);
        server.stop();
        // Cells 0 to 8 are opened in turn with the server down. Each must show the dialog, and
        // Cancel must leave its spinner hidden.
        for (int cell = 0; cell <= 8; cell++) {
            cancelHidesSpinner(topic(main, cell).getView());
        }
        cancelHidesSpinner(open(SuvicharActivity.class, new Intent().putExtra("LANGUAGE", 1)).getWindow().getDecorView());
        // The centre's dialog is kept open. After the server restarts, pressing Refresh must fill
        // its list.
        AudioViewActivity centre = open(AudioViewActivity.class, new Intent().putExtra("BCATEGORYID", "2"));
        Dialog dialog = serverResponseDialog();
        server = ContentServer.startAsProxy();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(centre, R.id.AudioRecyclerview, 3);
    }

    @Test
    public void aScreenClosedBeforeItsFirstPageFailsShowsNoDialog() throws Exception {
        rows(startApp(), R.id.SpiritualRecyclerview, 1);
        server.stop();
        SuvicharActivity suvichar;
        AudioViewActivity centre;
        // The socket is bound but never accepts, so connections queue without any answer. Pointing
        // http.proxyPort at it keeps both first-page requests waiting while the screens are
        // finished.
        try (ServerSocket unanswered = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(unanswered.getLocalPort()));
            suvichar = open(SuvicharActivity.class, new Intent().putExtra("LANGUAGE", 1));
            centre = open(AudioViewActivity.class, new Intent().putExtra("BCATEGORYID", "1"));
            suvichar.finish();
            centre.finish();
        } finally {
            server = ContentServer.startAsProxy();
        }
        // Both spinners must be hidden once their requests end. Because the screens are already
        // finished, no dialog may appear.
        await(() -> suvichar.findViewById(R.id.Progressbar).getVisibility() == View.GONE
                && centre.findViewById(R.id.Progressbar).getVisibility() == View.GONE);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Presses Cancel on the Server Response dialog, waits for it to close, then checks that the
     * screen's spinner is hidden.
     */
    private static void cancelHidesSpinner(View screen) {
        ((AlertDialog) serverResponseDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.Progressbar).getVisibility());
    }

    @Test
    public void aFailedLaterPageStopsTheSpinnerAndTheNextScrollAsksForItAgain() {
        MainActivity main = startApp();
        int[] lists = {R.id.SongRecyclerview, R.id.SloganRecyclerview, R.id.PDFRecyclerview,
                R.id.SpiritualRecyclerview, R.id.AudioClassRecyclerview, R.id.GitaRecyclerview};
        // The index cell - 2 picks the list, for example cell 4 checks PDFRecyclerview.
        for (int cell = 2; cell <= 7; cell++) {
            View screen = topic(main, cell).getView();
            laterPageFailsThenLoads(screen, rows(main, lists[cell - 2], 10));
        }
        SuvicharActivity suvichar = open(SuvicharActivity.class, new Intent().putExtra("LANGUAGE", 1));
        laterPageFailsThenLoads(suvichar.getWindow().getDecorView(), rows(suvichar, R.id.SuvicharRecyclerview, 10));
        AudioViewActivity centre = open(AudioViewActivity.class, new Intent().putExtra("BCATEGORYID", "1"));
        laterPageFailsThenLoads(centre.getWindow().getDecorView(), rows(centre, R.id.AudioRecyclerview, 10));
    }

    /**
     * Per-screen check: with the server stopped, a scroll to the end must show the spinner, then
     * hide it with the row count unchanged. After the server restarts, a fresh scroll must load
     * more rows.
     */
    private static void laterPageFailsThenLoads(View screen, RecyclerView list) {
        View spinner = screen.findViewById(R.id.Progressbar);
        // The first page must have finished, so the spinner seen next belongs to the later page.
        await(() -> spinner.getVisibility() == View.GONE);
        int size = list.getAdapter().getItemCount();
        server.stop();
        try {
            list.scrollBy(0, 10000);
            // This is checked straight after the scroll, before the looper runs, so the spinner
            // must turn visible during the scroll itself.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            await(() -> spinner.getVisibility() == View.GONE);
            assertEquals(size, list.getAdapter().getItemCount());
        } finally {
            server = ContentServer.startAsProxy();
        }
        // Scrolling up and back down produces a new scroll that reaches the end, which must
        // request the failed page again.
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() > size);
    }
}
