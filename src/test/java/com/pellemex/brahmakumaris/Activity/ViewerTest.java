/*
 * Robolectric tests for two detail screens reached from lists. The first opens an article from the
 * home list and checks its title and text. It also checks that the activity's isToolbarCollapsed
 * flag follows the app bar and that the toolbar's navigation button closes the screen. The second
 * opens the photo viewer at a tapped slogan and checks that Download and Share act on the page now
 * shown, not the one first opened.
 */
package com.pellemex.brahmakumaris.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pellemex.brahmakumaris.AppHarness;
import com.pellemex.brahmakumaris.MainActivity;
import com.pellemex.brahmakumaris.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

public class ViewerTest extends AppHarness {
    @Test
    public void articleViewShowsTheArticleTracksItsBarAndGoesBack() {
        MainActivity main = startApp();
        // Rows are zero-based, so index 2 is the third row, which is why the Article 3 texts are
        // expected.
        tap(rows(main, R.id.SpiritualRecyclerview, 3), 2);
        ArticleviewActivity article = open(ArticleviewActivity.class, nextStarted(ArticleviewActivity.class));
        assertEquals("Article 3", ((TextView) article.findViewById(R.id.toolbarTitleTextview)).getText().toString());
        assertEquals("Article 3", ((TextView) article.findViewById(R.id.TitleTextview)).getText().toString());
        assertEquals("Text of spiritual article 3.", ((TextView) article.findViewById(R.id.descriptionTextview)).getText().toString());
        AppBarLayout bar = article.findViewById(R.id.AppBarLayout);
        // Passing false for animate changes the offset at once, so await only has to run the
        // looper until the listener updates the flag.
        bar.setExpanded(false, false);
        await(() -> article.isToolbarCollapsed);
        bar.setExpanded(true, false);
        await(() -> !article.isToolbarCollapsed);
        Toolbar toolbar = article.findViewById(R.id.toolbar);
        // The navigation button has no id, so it is found as the child whose content description
        // matches the toolbar's navigation description.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null
                    && toolbar.getChildAt(i).getContentDescription().equals(toolbar.getNavigationContentDescription())) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(article.isFinishing());
    }

    @Test
    public void imageViewerStartsAtTheTappedPhotoAndDownloadsAndSharesThePhotoShown() {
        MainActivity main = startApp();
        topic(main, 3);
        tap(rows(main, R.id.SloganRecyclerview, 10), 2);
        ImageviewActivity viewer = open(ImageviewActivity.class, nextStarted(ImageviewActivity.class));
        assertEquals(2, ImageviewActivity.viewPager.getCurrentItem());
        // Moving from page 2 to page 3 after opening shows that both actions read the current
        // item: the download and the share both carry the fourth photo's URL.
        ImageviewActivity.viewPager.setCurrentItem(3);
        viewer.findViewById(R.id.DownloadTextview).performClick();
        ShadowDownloadManager downloads = shadowOf(app().getSystemService(DownloadManager.class));
        assertEquals("http://content-server.example/images/slogan4.jpg", shadowOf(downloads.getRequest(0)).getUri().toString());
        viewer.findViewById(R.id.ShareTextview).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://content-server.example/images/slogan4.jpg", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
