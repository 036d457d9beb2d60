// Stand-in for Google Mobile Ads (not served by the registry): with no ad service, an interstitial
// "loads" at once, and closes as soon as it is shown (on the main looper, after the show call returns).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded inside loadAd, before it returns, whereas the real ad reports loading
     * later. A listener set after loadAd would miss this call.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and never calls onAdOpened, which the real ad calls on showing. onAdClosed is
     * posted even when nothing was loaded.
     */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
