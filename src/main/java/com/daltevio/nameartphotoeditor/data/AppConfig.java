/*
 * Holds process-wide static state shared by the screens: chosen indexes, screen size, app lists,
 * background ids and the album folder location. The values live only as long as the process, and
 * the activities read and write them directly.
 */
package com.daltevio.nameartphotoeditor.data;

import android.os.Environment;

import com.daltevio.nameartphotoeditor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Values shared by the screens: the screen size, the user's selections, the installed packages,
 * the promoted apps, the background pictures and the folder that saved pictures go to.
 */
public class AppConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static int selectionMode;
    /**
     * Set by each screen from its orientation. BackgroundAdapter shows large cells in landscape.
     */
    public static boolean isLandscape;
    /**
     * An index into backgroundIds, set by both the backgrounds grid and the editor.
     */
    public static int selectedBackgroundIndex = 0;
    public static int selectedColorIndex = 0;
    /**
     * -1 while no frame or sticker has been chosen.
     */
    public static int selectedFrameIndex = -1;
    public static int selectedStickerIndex = -1;
    public static ArrayList<String> installedPackages = new ArrayList<>();
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();

    /**
     * Every selected background index must stay below this array's length.
     */
    public static int[] backgroundIds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4};

    /**
     * The album folder: the editor saves its PNGs here and the albums screen lists them.
     */
    public static File albumFolder() {
        // Returns a new File on each call without creating the folder, so code that writes to it
        // calls mkdirs first.
        return new File(Environment.getExternalStorageDirectory(), "NameArtPhotoEditor");
    }
}
