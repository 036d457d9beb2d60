/*
 * Runs the picture editor: a FrameLayout stacks the background, the CanvasView drawing, the frame
 * and any dragged clip arts, while a row of tool buttons decides what the horizontal options list
 * holds. onButtonClick picks a tool through showTool, which records it in tool and sets the shared
 * mode flags. Taps in the options list or the colour list then go to optionSelected or
 * colorSelected, which act according to that recorded tool. Colours reach the frame, the paint or
 * the selected clip art through colorPicked, and save draws the whole stack into a PNG in the
 * album folder. Much of the state is static and outlives one editor instance.
 */
package com.daltevio.nameartphotoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.daltevio.nameartphotoeditor.adapter.BackgroundAdapter;
import com.daltevio.nameartphotoeditor.adapter.ColorGridAdapter;
import com.daltevio.nameartphotoeditor.adapter.ColorListAdapter;
import com.daltevio.nameartphotoeditor.adapter.ColorStripAdapter;
import com.daltevio.nameartphotoeditor.adapter.FrameStickerAdapter;
import com.daltevio.nameartphotoeditor.adapter.ImageStickerAdapter;
import com.daltevio.nameartphotoeditor.canvasView.CanvasView;
import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.daltevio.nameartphotoeditor.listener.RecyclerTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor: the chosen background under a CanvasView, a frame over it, clip arts on top, and a
 * row of tools that each fill the options list.
 */
public class EditActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * True only while the brush tool is chosen; showTool never lets it and paintMode both be true.
     */
    public static boolean imageDrawMode = false;
    public static boolean paintMode = false;
    /**
     * Four scaled copies of the chosen brush art, rebuilt on each brush choice; the list is empty
     * until one is picked.
     */
    public static ArrayList<Bitmap> artSizeBitmaps = new ArrayList<>();
    /**
     * Static handles to the undo and redo buttons, assigned again by every onCreate.
     */
    public static Button undoButton, redoButton, undoPaintButton, redoPaintButton;
    /**
     * The position of the last paint swatch tapped.
     */
    public static int paintIndex = 0;

    /**
     * Every clip art added in this editor, kept so that all their selection backgrounds can be
     * cleared at once. It is static, which is why onCreate clears it.
     */
    static ArrayList<ImageView> clipArts = new ArrayList<>();
    /**
     * The clip art that colour taps tint, or null when none is selected.
     */
    static ImageView selectedClipArt;

    static final int[] frameIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    static final int[] stickerIds = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    /**
     * Colour strings from resources. The last entry is the slot for the hue chooser and is never
     * parsed as a colour.
     */
    String[] colors;
    /**
     * The id of the tool button chosen last; optionSelected and colorPicked branch on it.
     */
    int tool;
    FrameLayout editArea;
    ImageView backgroundImage, frameImage;
    CanvasView canvasView;
    RecyclerView optionsList, colorList;
    View brushControls, paintControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        AppConfig.isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        colors = getResources().getStringArray(R.array.colors);

        editArea = (FrameLayout) findViewById(R.id.editArea);
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        frameImage = (ImageView) findViewById(R.id.frameImage);
        canvasView = (CanvasView) findViewById(R.id.canvasView);
        brushControls = findViewById(R.id.brushControls);
        paintControls = findViewById(R.id.paintControls);
        undoButton = (Button) findViewById(R.id.undoButton);
        redoButton = (Button) findViewById(R.id.redoButton);
        undoPaintButton = (Button) findViewById(R.id.undoPaintButton);
        redoPaintButton = (Button) findViewById(R.id.redoPaintButton);
        ((SeekBar) findViewById(R.id.speedSlider)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.strokeSlider)).setOnSeekBarChangeListener(this);

        // Restores the shared selections, so a frame chosen in an earlier editor is shown again. A
        // value of -1 means no frame.
        backgroundImage.setImageResource(AppConfig.backgroundIds[AppConfig.selectedBackgroundIndex]);
        if (AppConfig.selectedFrameIndex >= 0) {
            frameImage.setImageResource(frameIds[AppConfig.selectedFrameIndex]);
        }
        // Without this, views from a previous editor would still be held in the static list, and
        // selectClipArt would clear their backgrounds too.
        clipArts.clear();

        optionsList = setUpList(R.id.optionsList);
        colorList = setUpList(R.id.colorList);
        // The editor opens on the backgrounds tool, so the options list already shows the
        // backgrounds before any tool is tapped.
        onButtonClick(findViewById(R.id.backgroundsTool));
    }

    private RecyclerView setUpList(int id) {
        final RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One listener serves both lists. The check below reads the colorList field when a tap
        // happens, by which time both fields are assigned, even though colorList is still null
        // while the options list is being set up.
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (list == colorList) {
                    colorSelected(position);
                } else {
                    optionSelected(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return list;
    }

    /**
     * Handles the tool buttons as well as save, undo, redo and reset; ids not listed here do
     * nothing.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.backgroundsTool:
                showTool(v.getId(), new BackgroundAdapter(this, AppConfig.backgroundIds));
                break;
            case R.id.framesTool:
                showTool(v.getId(), new FrameStickerAdapter(this, frameIds));
                break;
            case R.id.colorTool:
                showTool(v.getId(), new ColorGridAdapter(this, colors));
                break;
            case R.id.stickersTool:
                showTool(v.getId(), new ImageStickerAdapter(this, stickerIds));
                // Only the stickers tool also fills the colour list, which showTool makes visible
                // for it.
                colorList.setAdapter(new ColorListAdapter(this, colors));
                break;
            case R.id.brushTool:
                // The brush offers the same sticker images as the stickers tool, but a pick turns
                // the image into brush stamps instead of a clip art.
                showTool(v.getId(), new ImageStickerAdapter(this, stickerIds));
                break;
            case R.id.paintTool:
                showTool(v.getId(), new ColorStripAdapter(this, colors));
                break;
            case R.id.saveButton:
                save();
                break;
            case R.id.undoButton:
                canvasView.doUndo();
                break;
            case R.id.redoButton:
                canvasView.doRedo();
                break;
            case R.id.resetButton:
                canvasView.resetAll();
                break;
            case R.id.undoPaintButton:
                canvasView.doUndoPaint();
                break;
            case R.id.redoPaintButton:
                canvasView.doRedoPaint();
                break;
            case R.id.resetPaintButton:
                canvasView.resetPaint();
                break;
            default:
                break;
        }
    }

    /**
     * The options list's adapter is replaced every time, so the list is rebuilt even when the same
     * tool is chosen again.
     */
    private void showTool(int id, RecyclerView.Adapter adapter) {
        tool = id;
        imageDrawMode = id == R.id.brushTool;
        paintMode = id == R.id.paintTool;
        brushControls.setVisibility(imageDrawMode ? View.VISIBLE : View.GONE);
        paintControls.setVisibility(paintMode ? View.VISIBLE : View.GONE);
        colorList.setVisibility(id == R.id.stickersTool ? View.VISIBLE : View.GONE);
        optionsList.setAdapter(adapter);
    }

    /**
     * position indexes the array behind the current tool's adapter, so it must be below that
     * array's length.
     */
    private void optionSelected(int position) {
        switch (tool) {
            case R.id.backgroundsTool:
                AppConfig.selectedBackgroundIndex = position;
                backgroundImage.setImageResource(AppConfig.backgroundIds[position]);
                break;
            case R.id.framesTool:
                AppConfig.selectedFrameIndex = position;
                frameImage.setImageResource(frameIds[position]);
                break;
            case R.id.colorTool:
                AppConfig.selectedColorIndex = position;
                // This goes through colorSelected so that the last swatch opens the chooser here
                // too. Because tool is colorTool, the colour tints the frame.
                colorSelected(position);
                break;
            case R.id.stickersTool:
                addClipArt(stickerIds[position]);
                break;
            case R.id.brushTool:
                // Four sizes, from 1/15 to 1/6 of the screen width; CanvasView stamps one at random.
                Bitmap art = BitmapFactory.decodeResource(getResources(), stickerIds[position]);
                artSizeBitmaps.clear();
                for (int i = 2; i <= 5; i++) {
                    // Multiplying before dividing keeps precision: for a 480-pixel-wide screen the
                    // sizes are 32, 48, 64 and 80.
                    int size = AppConfig.screenWidth * i / 30;
                    artSizeBitmaps.add(Bitmap.createScaledBitmap(art, size, size, true));
                }
                break;
            case R.id.paintTool:
                paintIndex = position;
                colorSelected(position);
                break;
            default:
                break;
        }
    }

    /**
     * The last swatch of each colour list opens the colour chooser; the others give their colour.
     */
    private void colorSelected(int position) {
        // With a nine-entry list, position 8 opens the chooser and positions 0 to 7 are parsed as
        // colour strings.
        if (position == colors.length - 1) {
            chooseColor();
        } else {
            colorPicked(Color.parseColor(colors[position]));
        }
    }

    /**
     * Routes a colour by the current tool: the frame for the colour tool, the CanvasView for
     * paint, and otherwise the selected clip art. With no clip art selected, the colour is
     * dropped. SRC_IN keeps each image's shape and replaces its colours.
     */
    private void colorPicked(int color) {
        if (tool == R.id.colorTool) {
            frameImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else if (tool == R.id.paintTool) {
            canvasView.colorChanged(color);
        } else if (selectedClipArt != null) {
            selectedClipArt.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Saturation and value are both full, so a hue of 0 gives pure red and 120 gives pure green.
     */
    private static int hueColor(int hue) {
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    private void chooseColor() {
        // The slider is created in code with no id, so onProgressChanged treats it as the hue
        // slider and colours its background as it moves.
        final SeekBar hueSlider = new SeekBar(this);
        hueSlider.setMax(360);
        hueSlider.setBackgroundColor(hueColor(0));
        hueSlider.setOnSeekBarChangeListener(this);
        new AlertDialog.Builder(this)
                .setTitle("Choose a colour")
                .setView(hueSlider)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The slider is read only when Ok is pressed; Cancel leaves every colour
                        // as it was.
                        colorPicked(hueColor(hueSlider.getProgress()));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both layout sliders and the chooser's slider report here, and they are told apart by id.
        if (seekBar.getId() == R.id.speedSlider) {
            canvasView.setimageDrawSpeed(progress);
        } else if (seekBar.getId() == R.id.strokeSlider) {
            canvasView.setStrockPaint(progress);
        } else {
            seekBar.setBackgroundColor(hueColor(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void addClipArt(int id) {
        final ImageView clipArt = new ImageView(this);
        clipArt.setImageResource(id);
        clipArt.setPadding(6, 6, 6, 6);
        // Each clip art is a square a quarter of the screen width wide, centred in the edit area.
        int size = AppConfig.screenWidth / 4;
        editArea.addView(clipArt, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        clipArt.setOnTouchListener(new View.OnTouchListener() {
            float dX, dY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectClipArt(clipArt);
                    // Keeps the offset between the view and the finger so that the view does not
                    // jump. For example, a view at x 100 touched at raw x 130 gives dX of -30, and
                    // a move to 180 puts the view at 150.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setX(event.getRawX() + dX);
                    v.setY(event.getRawY() + dY);
                }
                // Consuming ACTION_DOWN is what makes the view receive the MOVE events that
                // follow.
                return true;
            }
        });
        clipArts.add(clipArt);
        // A new clip art becomes the selected one, so colour taps tint it straight away.
        selectClipArt(clipArt);
    }

    private static void selectClipArt(ImageView clipArt) {
        // This keeps at most one clip art showing the selection background.
        disbaleALlClipArt();
        clipArt.setBackgroundResource(R.drawable.selectbackground);
        selectedClipArt = clipArt;
    }

    public static void disbaleALlClipArt() {
        for (ImageView clipArt : clipArts) {
            // Resource 0 removes the background drawable.
            clipArt.setBackgroundResource(0);
        }
        selectedClipArt = null;
    }

    /**
     * Writes the picture (background, drawing, frame and clip arts, with no selection shown) as a
     * PNG into the album folder.
     */
    private void save() {
        // Clearing the selection first keeps its background out of the saved picture.
        disbaleALlClipArt();
        // The edit area must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        editArea.draw(new Canvas(picture));
        File folder = AppConfig.albumFolder();
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // fails and the error toast is shown.
        folder.mkdirs();
        File file = new File(folder, "NameArt_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
