/*
 * Process-wide startup: registers Crashlytics through Fabric, loads AsyncTask's class early on the
 * main thread, then initializes Mobile Ads with the app_id resource.
 */
package com.daltevio.nameartphotoeditor;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class Myapplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }



        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));

    }

}
