/*
 * Tests CanvasView inside a freshly opened editor. It covers drags made with the brush or paint
 * tool, their separate undo and redo histories, the enabled state of the editor's static undo and
 * redo buttons, and the two resets. The helpers always pick a tool and draw the same drag, so the
 * counts depend only on the slider settings.
 */
package com.daltevio.nameartphotoeditor.canvasView;

import android.widget.SeekBar;

import com.daltevio.nameartphotoeditor.AppDriver;
import com.daltevio.nameartphotoeditor.EditActivity;
import com.daltevio.nameartphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CanvasViewTest {

    private EditActivity editor;
    private CanvasView canvas;

    @Before
    public void openEditor() throws Exception {
        // Runs before each test, so every test gets a new editor and canvas.
        editor = AppDriver.startEditor(0);
        canvas = (CanvasView) editor.findViewById(R.id.canvasView);
    }

    private void brush() {
        editor.findViewById(R.id.brushTool).performClick();
        // Taps the first entry of the options list shown after the brush tool is chosen.
        AppDriver.tapItem((android.support.v7.widget.RecyclerView) editor.findViewById(R.id.optionsList), 0);
    }

    private void stroke() {
        // Drags from (20, 20) to (200, 200) in 20 moves, the same path every time.
        AppDriver.drag(canvas, 20, 20, 200, 200, 20);
    }

    @Test
    public void eachDragIsOneUndoStepAndTheSpeedSetsTheMovesBetweenStamps() {
        brush();
        ((SeekBar) editor.findViewById(R.id.speedSlider)).setProgress(3);
        // With speed 3 the first stamp lands on the 3rd move and the next every 2nd: 9 of 20.
        stroke();
        stroke();
        assertEquals(2, canvas.undoStack.size());
        assertEquals(9, canvas.undoStack.get(1).size());

        canvas.doUndo();
        // One undo leaves only the first drag's stamps on screen.
        assertEquals(canvas.undoStack.get(0), canvas.visibleItems);
        canvas.doRedo();
        assertEquals(2, canvas.undoStack.size());
        // Redo brings back the second drag: 9 stamps from each of the two drags make 18.
        assertEquals(18, canvas.visibleItems.size());
    }

    @Test
    public void undoAndRedoWithNothingLeftDisableTheirButtons() {
        brush();
        assertFalse(EditActivity.undoButton.isEnabled());
        stroke();
        assertTrue(EditActivity.undoButton.isEnabled());
        canvas.doUndo();
        assertTrue(EditActivity.redoButton.isEnabled());
        // The second undo empties the history, which disables the undo button.
        canvas.doUndo();
        assertFalse(EditActivity.undoButton.isEnabled());
        canvas.doRedo();
        canvas.doRedo();
        assertFalse(EditActivity.redoButton.isEnabled());

        editor.findViewById(R.id.paintTool).performClick();
        stroke();
        assertTrue(EditActivity.undoPaintButton.isEnabled());
        canvas.doUndoPaint();
        // The second call finds nothing to undo, and the test checks that the button stays
        // disabled.
        canvas.doUndoPaint();
        assertFalse(EditActivity.undoPaintButton.isEnabled());
        canvas.doRedoPaint();
        canvas.doRedoPaint();
        assertFalse(EditActivity.redoPaintButton.isEnabled());
    }

    @Test
    public void eachResetClearsOnlyItsOwnDrawingAndTheStrokeWidthFollowsItsSlider() {
        editor.findViewById(R.id.paintTool).performClick();
        ((SeekBar) editor.findViewById(R.id.strokeSlider)).setProgress(5);
        stroke();
        assertEquals(15, canvas.strokes.get(0).getStroke());
        brush();
        stroke();

        // resetAll empties the brush items and their undo history but keeps the one paint stroke,
        // which only resetPaint removes.
        canvas.resetAll();
        assertTrue(canvas.drawnItems.isEmpty());
        assertTrue(canvas.undoStack.isEmpty());
        assertEquals(1, canvas.strokes.size());
        canvas.resetPaint();
        assertTrue(canvas.strokes.isEmpty());
    }
}
