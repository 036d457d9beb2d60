/*
 * Tests the exit dialog against the catalog of promoted apps. With four or more uninstalled apps
 * the dialog shows them; with fewer, with no catalog reachable, or when offline, it falls back to
 * the plain exit dialog. CatalogServer runs a local HTTP server, started in each test where the
 * catalog should be found. stopServer shuts it down after each test so the next test can start its
 * own.
 */
package com.daltevio.nameartphotoeditor;

import android.app.Dialog;
import android.widget.TextView;

import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import catalog.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    private static String text(Dialog dialog, int id) {
        // Reads the text of a text view in the dialog, found by id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backShowsFourUninstalledAppsThatOpenTheirLinks() throws Exception {
        server = CatalogServer.start();
        final MainActivity home = AppDriver.startHome();
        // The catalog loads in the background, so back is pressed only after moreApps has entries.
        AppDriver.idleUntil(() -> AppConfig.moreApps.size() > 0);

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The catalog's first app is this one, which is installed, so it is left out.
        assertEquals("Sketch Pad", text(exit, R.id.firstText));
        assertEquals("Photo Collage", text(exit, R.id.secondText));
        assertEquals("Text on Photo", text(exit, R.id.thirdText));
        assertEquals("Sticker Maker", text(exit, R.id.fourthText));
        // Tapping an app's picture starts an Intent whose data is that app's link.
        exit.findViewById(R.id.fourthImage).performClick();
        assertEquals("market://details?id=com.example.stickermaker", shadowOf(home).getNextStartedActivity().getDataString());

        // Cancel only closes the dialog. A second back press shows it again, and its exit button
        // finishes the activity.
        exit.findViewById(R.id.cancelImage).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withFewerThanFourAppsBackShowsThePlainExitDialog() throws Exception {
        // A single catalog entry, filled in three times below with a name, a link id and an image
        // name.
        String app = "<app><name>%s</name><url>market://details?id=com.example.%s</url><image>http://catalog.example/%s.png</image></app>";
        File catalog = folder.newFile("backpf.xml");
        Files.write(catalog.toPath(), ("<apps>" + String.format(app, "One", "one", "one") + String.format(app, "Two", "two", "two")
                + String.format(app, "Three", "three", "three") + "</apps>").getBytes("UTF-8"));
        // Serves the temporary folder, so the catalog written above takes the place of the usual
        // one.
        server = CatalogServer.start(folder.getRoot());
        final MainActivity home = AppDriver.startHome();
        // Waits until all three entries have been parsed.
        AppDriver.idleUntil(() -> home.apps.size() == 3);

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", text(exit, R.id.txt_title));
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
        // The list still holds the three parsed apps after the exit.
        assertEquals(3, home.apps.size());
    }

    @Test
    public void anUnreachableCatalogShowsTheNetworkToast() throws Exception {
        // No server is started here, so loading the catalog fails.
        MainActivity home = AppDriver.startHome();
        AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure is reported with this toast, and back then falls back to the plain dialog.
        assertEquals("error_network_timeout", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals("Do you want to exit?", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
    }

    @Test
    public void offlineBackShowsThePlainExitDialog() throws Exception {
        // This is set before the app starts, so no network is reported at any point in the test.
        AppDriver.setOffline();
        MainActivity home = AppDriver.startHome();
        home.onBackPressed();
        assertEquals("Do you want to exit?", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
    }
}
