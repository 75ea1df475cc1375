// Stand-in for the Facebook Audience Network SDK (not served here): never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts onError(this, AdError.NO_FILL) to the main looper if a listener is set. */
    @Override
    public void loadAd() {
        final NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public void unregisterView() {}

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickables) {}

    /** No ad is ever loaded, so the text getters return null and hasCallToAction() false. */
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
