/*
 * Checks that a tapped background reaches the editor, and that the albums screen lists only the
 * saved PNGs, newest first, in cells a third of the screen wide. Each test goes through the app
 * from its launcher screen using AppDriver.
 */
package com.daltevio.nameartphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.daltevio.nameartphotoeditor.data.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsAlbumsTest {

    @Test
    public void tappingTheSecondBackgroundOpensTheEditorWithIt() throws Exception {
        EditActivity editor = AppDriver.startEditor(1);
        assertEquals(1, AppConfig.selectedBackgroundIndex);
        // The expected colour at the centre of the second background picture.
        assertEquals(Color.parseColor("#F8BBD0"), AppDriver.centrePixel(editor.backgroundImage));
    }

    /**
     * Writes a solid 30 by 30 PNG and only then sets its timestamp, because writing the file would
     * change it.
     */
    private static void savePicture(File file, int color, long modified) throws Exception {
        Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    @Test
    public void theAlbumsShowTheSavedPngsNewestFirst() throws Exception {
        File folder = AppConfig.albumFolder();
        folder.mkdirs();
        // The names run opposite to the times, with a before b, so only sorting by time puts the
        // green picture first.
        savePicture(new File(folder, "b.png"), Color.RED, 1000000000000L);
        savePicture(new File(folder, "a.png"), Color.GREEN, 1100000000000L);
        // A non-PNG file that the list must leave out.
        new File(folder, "notes.txt").createNewFile();

        MainActivity home = AppDriver.startHome();
        shadowOf(home).clickMenuItem(R.id.viewfiles);
        AlbumsActivity albums = AppDriver.next(home, AlbumsActivity.class);
        final RecyclerView list = (RecyclerView) albums.findViewById(R.id.albumList);
        // Only two of the three files are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Glide shows each picture once it has loaded it: the newest first, then the older one.
        AppDriver.idleUntil(() -> AppDriver.centrePixel(list.getChildAt(0)) == Color.GREEN
                && AppDriver.centrePixel(list.getChildAt(1)) == Color.RED);
        // The cell height is screenWidth / 3, matching the three-column grid.
        assertEquals(AppConfig.screenWidth / 3, list.getChildAt(0).findViewById(R.id.userImage).getHeight());
    }
}
