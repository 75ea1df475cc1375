/*
 * Checks the book list: paging through two pages, opening a book's PDF, queueing a download
 * through DownloadManager, refusing a bad file name, and leaving the list before its first page
 * arrives. Request counts are taken from a mark, so only requests made after it are seen.
 */
package com.pellemex.brahmakumaris.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.AppHarness;
import com.pellemex.brahmakumaris.MainActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.murli.MurliFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class BooksTest extends AppHarness {
    @Test
    public void booksPageOpenTheirPdfAndDownloadItWhenNoAdFills() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        // Topic 4 is the book list, and its first page fills 10 rows.
        PdfListFragment books = (PdfListFragment) topic(main, 4);
        RecyclerView list = rows(main, R.id.PDFRecyclerview, 10);
        // Twelve books take two requests, currentpage=1 and currentpage=2.
        pagesThrough(list, 12, mark, "JSONBook.php", "currentpage=1", "currentpage=2");
        // Row 11 is the twelfth book, so book12.pdf is opened.
        tap(list, 11);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://content-server.example/pdf/book12.pdf", open.getDataString());

        // Row 1 is the second book. Its download is queued under Download/PDF with a name starting
        // "Book 2-".
        row(list, 1).findViewById(R.id.downloadImagview).performClick();
        ShadowDownloadManager downloads = shadowOf(app().getSystemService(DownloadManager.class));
        await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://content-server.example/pdf/book2.pdf", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().contains("/Download/PDF/Book 2-"));
        assertEquals("PDF download started.", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed once the download is queued.
        assertFalse(AdManager.loadingDialog.isShowing());

        // A name with parent-directory segments gives the error toast, and no second request is
        // queued.
        books.downloadPdf("../../outside.pdf", "http://content-server.example/pdf/book1.pdf");
        assertEquals("Download Error! Please Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void leavingBooksBeforeItsFirstPageArrives() {
        MainActivity main = startApp();
        int mark = server.requests.size();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Opens the book list, then switches to Murli at once, before the book page can return.
        menu.performIdentifierAction(R.id.BKArticle, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        menu.performIdentifierAction(R.id.Murali, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        await(() -> requests(mark, "JSONBook.php").size() == 1);
        // After the request is seen, the test waits half a second of real time so a late answer
        // can arrive; Murli must still be shown afterwards.
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        assertTrue(shown(main) instanceof MurliFragment);
    }
}
