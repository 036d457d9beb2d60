/*
 * Lists the PNG files in the shared album folder, newest first, and shows them in a three-column
 * grid. The folder is read once in onCreate, so pictures saved later only appear when the screen
 * is opened again. Each path is handed to AlbumAdapter together with the screen width.
 */
package com.daltevio.nameartphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltevio.nameartphotoeditor.adapter.AlbumAdapter;
import com.daltevio.nameartphotoeditor.data.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The pictures saved by the editor, newest first, three to a row.
 */
public class AlbumsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);

        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, as before the first save, and
        // the grid is then empty.
        File[] files = AppConfig.albumFolder().listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped so that larger timestamps sort first: a file
                    // modified at 1100 comes before one modified at 1000.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // The match is case-sensitive, and any other file in the folder, such as a text
                // file, is skipped.
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getPath());
                }
            }
        }

        RecyclerView albumList = (RecyclerView) findViewById(R.id.albumList);
        albumList.setLayoutManager(new GridLayoutManager(this, 3));
        albumList.setAdapter(new AlbumAdapter(this, paths, AppConfig.screenWidth));
    }
}
