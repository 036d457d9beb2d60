/*
 * Shows the background pictures from AppConfig in a grid whose column count depends on
 * orientation, and opens the editor when one is tapped. The tapped position travels through the
 * shared AppConfig.selectedBackgroundIndex, which EditActivity reads in its onCreate, rather than
 * through the Intent.
 */
package com.daltevio.nameartphotoeditor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltevio.nameartphotoeditor.adapter.BackgroundAdapter;
import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.daltevio.nameartphotoeditor.listener.RecyclerTouchListener;

/**
 * A grid of the background pictures; a tap opens the editor with that picture.
 */
public class BackGroundsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrounds);
        // This must be set before the adapter is built, because BackgroundAdapter sizes its cells
        // from this shared flag.
        AppConfig.isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        RecyclerView backgroundList = (RecyclerView) findViewById(R.id.backgroundList);
        // Landscape cells are screenWidth/2.2 and portrait cells screenWidth/6.2 wide.
        backgroundList.setLayoutManager(new GridLayoutManager(this, AppConfig.isLandscape ? 2 : 6));
        backgroundList.setAdapter(new BackgroundAdapter(this, AppConfig.backgroundIds));
        backgroundList.addOnItemTouchListener(new RecyclerTouchListener(this, backgroundList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The index is stored before startActivity so that it is in place when the editor
                // is created. A position past the end of backgroundIds would make the editor fail
                // to load its picture.
                AppConfig.selectedBackgroundIndex = position;
                startActivity(new Intent(BackGroundsActivity.this, EditActivity.class));
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
