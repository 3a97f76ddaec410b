// Stand-in for the Facebook Audience Network ad SDK, which is not rebuilt here: every load
// succeeds at once, show() shows nothing, and destroy() drops the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
