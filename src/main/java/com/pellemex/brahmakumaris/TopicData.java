/*
 * Holds the icon and title tables that MainActivity's topic strip reads by index, plus an AdMob
 * helper that sizes an anchored adaptive banner to the full screen width before loading it.
 */
package com.pellemex.brahmakumaris;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TopicData {

    /**
     * Parallel to titles: entry i is the icon for tile i, and both arrays have nine entries.
     */
    public static int[] iconResIds = {
            R.drawable.all3,
            R.drawable.murli2,
            R.drawable.song2,
            R.drawable.bkthought2,
            R.drawable.book3,
            R.drawable.spiritual3,
            R.drawable.audioclass,
            R.drawable.gita2,
            R.drawable.video2
    };
    public static String[] titles = {
            "All",
            "Murli",
            "Songs",
            "Photos",
            "Books",
            "Spiritual",
            "Audio Class",
            "Bhagavad",
            "Videos"
    };

    private AdSize getAdSize(Activity activity) {
        // Get the ad size with screen width
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float scaleDensity = outMetrics.density;
        // Converts the width to dp; for example, 1080 px at density 2.625 gives 411.43, which the
        // cast truncates to 411.
        float adWidthDp = widthPixels / scaleDensity;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) adWidthDp);
    }

    public void loadBannerAd(Activity context, AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize desiredAdSize = getAdSize(context);
        // The size is set on the AdView before loadAd so the request asks for an ad that fits it.
        adView.setAdSize(desiredAdSize);
        adView.loadAd(adRequest);
    }
}
