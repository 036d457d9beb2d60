/*
 * Covers the two paths from the splash screen to the home screen. Online, the interstitial stub
 * loads and then closes into it; offline, a timer opens it after about two seconds.
 */
package com.daltevio.nameartphotoeditor;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void onlineTheInterstitialClosesIntoTheHomeScreen() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stub posts onAdClosed to the main looper, so nothing has started right after setup;
        // this idles until something has.
        AppDriver.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The stand-in's interstitial loaded, was shown and closed: onAdClosed dropped it.
        assertNull(splash.interstitialAd);
        assertTrue(splash.isFinishing());
        MainActivity home = AppDriver.next(splash, MainActivity.class);
        assertEquals("Name Art Photo Editor", home.toolbar.getTitle().toString());
    }

    @Test
    public void offlineTheHomeScreenOpensAfterTwoSeconds() {
        AppDriver.setOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1900 ms is short of the two seconds, so nothing has started yet; 200 ms more reach 2100
        // ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppDriver.next(splash, MainActivity.class);
    }
}
