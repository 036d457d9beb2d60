// Stand-in for Google Mobile Ads (not served by the registry): the callbacks of an ad.
package com.google.android.gms.ads;

/**
 * The real class also has onAdFailedToLoad and onAdOpened; this stub lacks them.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
