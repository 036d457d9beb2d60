/*
 * Exercises the editor through its own buttons and lists: brush and paint strokes with undo and
 * redo, frames and their tint, dragging and tinting stickers, how recycled list views show the
 * selection, changing the background, and saving. Every test starts from a fresh editor opened on
 * the first background. Results are read back as pixels by rendering the views.
 */
package com.daltevio.nameartphotoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.daltevio.nameartphotoeditor.data.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The colour that paint swatch 2, colour swatch 2 and the middle of sticker 0 are expected to
     * show.
     */
    private static final int RED = Color.parseColor("#E53935");
    /**
     * The colour that swatch 6 of the colour list is expected to give.
     */
    private static final int BLUE = Color.parseColor("#1E88E5");

    private EditActivity editor;

    @Before
    public void openEditor() throws Exception {
        // A fresh editor per test; its onCreate also empties the static clip art list left over
        // from earlier tests.
        editor = AppDriver.startEditor(0);
    }

    private void tool(int id) {
        // Idling after the click lets the lists rebuild with the new adapter before any tap.
        editor.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static int drawnPixels(View view) {
        Bitmap bitmap = AppDriver.render(view);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Any pixel with alpha above zero counts as drawn, so an empty canvas scores 0.
                count += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return count;
    }

    private static PorterDuffColorFilter tint(int color) {
        // Uses the same mode as colorPicked, so the result can be compared with the filter the
        // views hold.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void aBrushDragStampsTheArtAndUndoRedoTakeItBackAndReturnIt() {
        tool(R.id.brushTool);
        // Picks sticker 1 as the brush art, which builds the four sizes.
        AppDriver.tapItem(editor.optionsList, 1);
        assertEquals(4, EditActivity.artSizeBitmaps.size());
        // Forty moves give many stamp points along the diagonal.
        AppDriver.drag(editor.canvasView, 40, 60, 280, 300, 40);
        Bitmap stamped = AppDriver.render(editor.canvasView);
        assertTrue(drawnPixels(editor.canvasView) > 0);

        EditActivity.undoButton.performClick();
        assertEquals(0, drawnPixels(editor.canvasView));
        EditActivity.redoButton.performClick();
        // Redo must bring back exactly the same pixels, not a fresh random stamping.
        assertTrue(stamped.sameAs(AppDriver.render(editor.canvasView)));
    }

    @Test
    public void aPaintDragDrawsInTheChosenColourAndUndoRedoTakeItBackAndReturnIt() {
        tool(R.id.paintTool);
        AppDriver.tapItem(editor.optionsList, 2);
        assertEquals(2, EditActivity.paintIndex);
        // A horizontal stroke along y 100; its midpoint at x 140 is the pixel checked.
        AppDriver.drag(editor.canvasView, 40, 100, 240, 100, 10);
        assertEquals(RED, AppDriver.render(editor.canvasView).getPixel(140, 100));

        EditActivity.undoPaintButton.performClick();
        // After undo, the pixel is fully transparent, with value 0.
        assertEquals(0, AppDriver.render(editor.canvasView).getPixel(140, 100));
        EditActivity.redoPaintButton.performClick();
        assertEquals(RED, AppDriver.render(editor.canvasView).getPixel(140, 100));
    }

    @Test
    public void aFrameIsShownAndTintedFromTheSwatchesAndTheChooser() {
        tool(R.id.framesTool);
        // With the frames tool open, position 1 sets the frame and records it in AppConfig.
        AppDriver.tapItem(editor.optionsList, 1);
        assertEquals(1, AppConfig.selectedFrameIndex);
        assertNotNull(editor.frameImage.getDrawable());

        tool(R.id.colorTool);
        AppDriver.tapItem(editor.optionsList, 2);
        assertEquals(2, AppConfig.selectedColorIndex);
        assertEquals(tint(RED), editor.frameImage.getColorFilter());

        // The last swatch opens the colour chooser, whose colour goes to the frame too.
        AppDriver.tapItem(editor.optionsList, 8);
        // Hue 120 at full saturation and value is pure green, which Ok passes on to the frame.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) shadowOf(chooser).getView()).setProgress(120);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(tint(Color.GREEN), editor.frameImage.getColorFilter());
    }

    @Test
    public void aStickerIsAddedDraggedAndTintedAndACanvasTouchClearsItsSelection() {
        tool(R.id.stickersTool);
        // The sticker will be added after the views already in the edit area.
        int children = editor.editArea.getChildCount();
        AppDriver.tapItem(editor.optionsList, 0);
        assertEquals(children + 1, editor.editArea.getChildCount());
        ImageView clipArt = (ImageView) editor.editArea.getChildAt(children);
        // A non-null background means the new clip art is selected.
        assertNotNull(clipArt.getBackground());

        // Layout must run so that getX and getY hold the clip art's centred position.
        AppDriver.idle();
        float x = clipArt.getX();
        float y = clipArt.getY();
        // Touches are relative to the clip art, and the stored offsets keep it under the finger,
        // so it moves by the same 50 and 30.
        AppDriver.drag(clipArt, 10, 10, 60, 40, 5);
        assertEquals(x + 50, clipArt.getX(), 0.5f);
        assertEquals(y + 30, clipArt.getY(), 0.5f);

        // The colour list acts on the selected clip art.
        AppDriver.tapItem(editor.colorList, 6);
        assertEquals(tint(BLUE), clipArt.getColorFilter());

        // The test expects a touch on the canvas to clear every clip art's selection background.
        AppDriver.touch(editor.canvasView, MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(clipArt.getBackground());
    }

    @Test
    public void aRecycledStickerOrSwatchViewShowsOnlyTheSelection() {
        tool(R.id.stickersTool);
        AppDriver.tapItem(editor.optionsList, 0);
        AppDriver.tapItem(editor.colorList, 6);
        // Scrolling binds a view again for another position.
        RecyclerView.ViewHolder sticker = editor.optionsList.findViewHolderForAdapterPosition(0);
        // Rebinding the selected sticker's holder to position 2 must drop the selection
        // background.
        editor.optionsList.getAdapter().bindViewHolder(sticker, 2);
        assertNull(sticker.itemView.findViewById(R.id.adapterImageView).getBackground());

        RecyclerView.ViewHolder first = editor.colorList.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder chosen = editor.colorList.findViewHolderForAdapterPosition(6);
        // Swapping the holders of swatches 0 and 6 checks that the marker follows the chosen
        // position rather than the view.
        editor.colorList.getAdapter().bindViewHolder(first, 6);
        editor.colorList.getAdapter().bindViewHolder(chosen, 0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.adapterdummyimg).getVisibility());
        assertEquals(View.GONE, chosen.itemView.findViewById(R.id.adapterdummyimg).getVisibility());
    }

    @Test
    public void anotherBackgroundReplacesThePicture() {
        // The first background's centre colour. The backgrounds tool is already open, so no tool
        // tap is needed.
        assertEquals(Color.parseColor("#81D4FA"), AppDriver.centrePixel(editor.backgroundImage));
        AppDriver.tapItem(editor.optionsList, 2);
        assertEquals(2, AppConfig.selectedBackgroundIndex);
        assertEquals(Color.parseColor("#C5E1A5"), AppDriver.centrePixel(editor.backgroundImage));
    }

    @Test
    public void saveWritesThePictureAsAPngWithNoSelectionShown() {
        tool(R.id.stickersTool);
        AppDriver.tapItem(editor.optionsList, 0);
        AppDriver.idle();
        tool(R.id.saveButton);

        String toast = ShadowToast.getTextOfLatestToast();
        // The toast carries the saved path, which the test then reopens from disk.
        assertTrue(toast, toast.startsWith("Saved to " + AppConfig.albumFolder().getPath()));
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
        // The saved picture has exactly the edit area's size.
        assertEquals(editor.editArea.getWidth(), saved.getWidth());
        assertEquals(editor.editArea.getHeight(), saved.getHeight());
        // The background, and the clip art in the middle without its selection.
        assertEquals(Color.parseColor("#81D4FA"), saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The clip art is the last child, and saving left it unselected.
        assertNull(((ImageView) editor.editArea.getChildAt(editor.editArea.getChildCount() - 1)).getBackground());
    }
}
