// Stand-in for Google Mobile Ads (not served by the registry): the banner size that MainActivity asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height, unlike the real BANNER of 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
