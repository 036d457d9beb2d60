/*
 * Robolectric tests of the home screen, each starting it through AppDriver.startHome. They cover a
 * refused storage permission answered by each of the dialog's two buttons, the banner and Get
 * Started button online, the menu's store and album items online, and the offline screen with no
 * banner and a no-internet dialog for the store items. Results are read from Robolectric's record
 * of started intents, dialogs and the finishing flag rather than from the screen.
 */
package com.daltevio.nameartphotoeditor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Used both as the permissions of the simulated result and as the expected contents of the
     * request that startHome has made.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Feeds a denial with request code 0 straight into onRequestPermissionsResult, then checks the
     * title of the newest AlertDialog Robolectric has seen. The test calls it once per button, so
     * each click acts on a dialog shown by its own denial.
     */
    private static AlertDialog refusePermission(MainActivity home) {
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App requires Storage permissions to work perfectly..!", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void aRefusedStoragePermissionOffersTheSettingsOrExit() throws Exception {
        MainActivity home = AppDriver.startHome();
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        refusePermission(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the click's effects are in place before they
        // are read.
        AppDriver.idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.daltevio.nameartphotoeditor", settings.getDataString());

        refusePermission(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlineTheBannerShowsAndGetStartedOpensTheBackgrounds() throws Exception {
        MainActivity home = AppDriver.startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_lay).getVisibility());
        assertTrue(((FrameLayout) home.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);

        // Set to -1 first, so the 0 checked after the click can only come from the click.
        AppConfig.selectionMode = -1;
        home.getStartedButton.performClick();
        AppDriver.next(home, BackGroundsActivity.class);
        assertEquals(0, AppConfig.selectionMode);
    }

    @Test
    public void onlineTheMenuOpensTheStoreAndTheAlbums() throws Exception {
        MainActivity home = AppDriver.startHome();
        shadowOf(home).clickMenuItem(R.id.moreapps);
        assertEquals("market://search?q=pub:Example+Studio", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.like);
        assertEquals("market://details?id=com.daltevio.nameartphotoeditor", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.viewfiles);
        AppDriver.next(home, AlbumsActivity.class);
    }

    @Test
    public void offlineThereIsNoBannerAndTheStoreItemsSayNoInternet() throws Exception {
        AppDriver.setOffline();
        MainActivity home = AppDriver.startHome();
        // No children means no AdView was added to the banner frame offline.
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.banner)).getChildCount());
        for (int item : new int[]{R.id.moreapps, R.id.like}) {
            shadowOf(home).clickMenuItem(item);
            // The no-internet message is a plain Dialog with its own txt_title view, not an
            // AlertDialog title. Each pass reads the dialog that its own click just opened.
            TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
            assertEquals("Check your internet connection and try again", title.getText().toString());
        }
        // Nothing was started after the permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
