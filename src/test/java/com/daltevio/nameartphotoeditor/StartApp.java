/*
 * Starts the catalog server before the app, so the requests made at start-up reach it. It then
 * drives the app to the home screen and reports what that screen shows on standard output and as
 * an image file.
 */
package com.daltevio.nameartphotoeditor;

import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import catalog.CatalogServer;

/**
 * The app's start (the README's start command, not a test): with the catalog stand-in up, runs the
 * app under Robolectric as Android would (Myapplication, then SplashActivity), follows it to the
 * home screen, prints that screen with its texts and writes its screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer catalog = CatalogServer.start();
        try {
            MainActivity home = AppDriver.startHome();
            // Without this wait the catalog may not be parsed yet, and the printed app count could
            // be 0.
            AppDriver.idleUntil(() -> AppConfig.moreApps.size() > 0);
            System.out.println("Screen: " + home.getClass().getSimpleName());
            printTexts(home.getWindow().getDecorView());
            Menu menu = home.toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  menu: " + menu.getItem(i).getTitle());
            }
            System.out.println("  promoted apps loaded: " + home.apps.size());

            Bitmap shot = AppDriver.render(home.getWindow().getDecorView());
            // Resolved against the working directory; if target does not exist, FileOutputStream
            // throws FileNotFoundException.
            File file = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            // Stops with no delay, freeing the port even when a step above throws.
            catalog.stop(0);
        }
    }

    /**
     * Walks the view tree depth first in child order, printing each shown TextView, buttons
     * included. isShown is false when the view or any ancestor is hidden.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
