/*
 * Loads Audience Network ads: a native banner drawn into a layout the caller supplies, and
 * interstitial ads. loadNativeBannerAd starts a load and does all its UI work later, in the
 * onAdLoaded callback, where it inflates a banner row and registers its views for clicks.
 * getInstance lazily builds the singleton and starts one interstitial loading. loadInterstitialAd
 * attaches a forwarding listener that reloads the ad after each dismissal. createInterstitialAd
 * makes a separate interstitial and prepares the shared loading dialog without showing it.
 */
package com.pellemex.brahmakumaris;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Assigned only inside getInstance's null check, so after the first call it is never replaced.
     */
    private static AdManager instance;
    /**
     * Interstitial created together with the singleton; loadInterstitialAd works on the ad it is
     * given, not on this field.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Holds the banner row inflated by the most recent successful native load; each load
     * overwrites it.
     */
    private static LinearLayout nativeAdContainer;

    /**
     * Publicly writable dialog built by createInterstitialAd; it is null until that method has run
     * and is replaced on every call.
     */
    public static Dialog loadingDialog;

    /**
     * Starts an asynchronous native banner load and returns at once; nothing is added to
     * nativeAdLayout until onAdLoaded fires. The context is used both to build the ad and later to
     * inflate the row, so it must still be usable when the callback arrives.
     */
    public static void loadNativeBannerAd(Context context, final NativeAdLayout nativeAdLayout) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(ContentValues.TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(ContentValues.TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(ContentValues.TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for any other ad
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Unregister last ad
                nativeBannerAd.unregisterView();

                // Inflate Native Banner Ad into Container
                nativeAdContainer =
                        (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_banner_formate, nativeAdLayout, false);
                // Inflated with attachToRoot false so the row gets layout params from
                // nativeAdLayout, then added by hand.
                nativeAdLayout.addView(nativeAdContainer);

                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
                // Clearing first keeps exactly one options view in the container, at index 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
                // when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ?
                                View.VISIBLE :
                                View.INVISIBLE
                );
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button take clicks; the icon view is
                // passed separately, and the social context and sponsored label are shown but not
                // clickable.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeBannerAd.registerViewForInteraction(
                        nativeAdContainer,
                        nativeAdIconView,
                        clickableViews
                );

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(ContentValues.TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(ContentValues.TAG, "Native ad impression logged!");
            }
        };
        // Set before loadAd so this load's callbacks reach the listener.
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();

    }

    /**
     * Lazily creates the singleton. Only the first call's activity is used to build the
     * interstitial; later calls return the same instance without touching the activity or
     * reloading the ad.
     */
    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager();
            String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            interstitialAd = new InterstitialAd(activity, interstitialAdId);
            // Starts loading at once; no listener is set on this ad here, so its load results are
            // not observed.
            interstitialAd.loadAd();
        }
        return instance;
    }

    /**
     * Forwards every callback to listener unchanged, except that a dismissal first starts the next
     * load. The parameter shadows the static interstitialAd field, so this works on the ad passed
     * in: it replaces any listener that ad already had, starts a load and returns the same object.
     * listener must be non-null, because each callback calls it.
     */
    public static InterstitialAd loadInterstitialAd(final InterstitialAd interstitialAd, final InterstitialAdListener listener) {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onLoggingImpression(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once interstitialAd is dismissed, load new ads
                interstitialAd.loadAd();

                // forward listener
                listener.onInterstitialDismissed(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                listener.onInterstitialDisplayed(ad);
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Builds a new interstitial, separate from the singleton's field, and starts loading it with
     * no listener. It then replaces the shared loadingDialog with a new non-cancelable dialog for
     * this activity; the dialog is prepared but not shown.
     */
    public InterstitialAd createInterstitialAd(Activity activity) {
        String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        InterstitialAd interstitialAd = new InterstitialAd(activity, interstitialId);
        interstitialAd.loadAd();
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.ad_load_dialog);
        // A transparent window background means only the ad_load_dialog layout's own views are
        // drawn, without the default dialog background.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close it, so whoever shows it must dismiss it in
        // code.
        loadingDialog.setCancelable(false);
        return interstitialAd;
    }
}
