/*
 * Splash screen. When online it loads an interstitial ad and polls every 500 ms on a Timer to see
 * whether the ad is ready. A ready ad is shown and MainActivity opens when the ad is closed; after
 * more than 14 ticks (about 7 seconds) without an ad, MainActivity opens directly. Offline, it
 * waits two seconds and then opens MainActivity. The timer thread posts its checks through a
 * Handler so the ad and navigation calls run on the main thread.
 */
package com.daltevio.nameartphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.daltevio.nameartphotoeditor.data.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    public static Boolean adsEnabled = false;



    /**
     * Set in onCreate; dpToPx reads it, so dpToPx works only after this screen has been created.
     */
    static Context appContext;
    AppHelper connectionDetector;
    public static boolean adClosed = false;
    boolean isConnected;

    private void loadInterstitialAd() {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Multiplies by the display density and rounds, so 5 dp at density 2.75 gives round(13.75) =
     * 14 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }


    Timer splashTimer;
    TimerTask timerTask;
    final Handler handler = new Handler();
    /**
     * Counts timer ticks; incremented on the timer thread and read later in the runnable posted to
     * the main thread.
     */
    int elapsedTicks = 0;

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                elapsedTicks++;
                handler.post(new Runnable() {
                    public void run() {
                        // Once the ad shows, the timer is cancelled so no further ticks run, and
                        // onAdClosed continues to MainActivity.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer = null;
                                timerTask.cancel();
                            }
                        } else if (elapsedTicks > 14) {
                            Log.e("activity_splash", "hello world else if" + elapsedTicks);
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer = null;
                                timerTask.cancel();
                            }
                            openMainActivity();
                        } else {
                            Log.e("activity_splash", "hello world else else" + elapsedTicks);

                        }
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the user cannot leave the splash before it hands off.
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_splash);
            appContext = this;

            connectionDetector = new AppHelper(this);
            isConnected = connectionDetector.isConnectingToInternet();

            if (isConnected) {

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_id));

                loadInterstitialAd();

                // Ticks reach the main thread only through handler posts, so none can show the ad
                // before onCreate finishes attaching the listener below.
                startTimer();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                        interstitialAd = null;
                        openMainActivity();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });

            } else {

                // Offline path: a fixed two-second delay, with no ad and no timer.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 2000);

            }

        } catch (Exception e) {
        }
    }

    public void startTimer() {

        splashTimer = new Timer();
        initializeTimerTask();
        // First run immediately, then every 500 ms.
        splashTimer.schedule(timerTask, 0, 500);


    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and every pending posted runnable, including the offline two-second
        // hand-off, so nothing navigates after the splash is gone.
        super.onDestroy();
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }


}
