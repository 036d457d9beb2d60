/*
 * Draws on a custom view in two touch modes picked by static flags on EditActivity: a stamp mode
 * that scatters random bitmaps along a drag, and a paint mode that records freehand strokes.
 * Stamps placed during one gesture form a group, and each group is pushed onto undoStack when the
 * finger lifts. Undo and redo move whole groups between undoStack and redoStack, then rebuild
 * drawnItems from undoStack. Strokes are kept as StrokeRecord objects in strokes, with undone ones
 * in redoStrokes. onDraw paints every stamp in drawnItems first and every stroke after, so strokes
 * always appear above stamps.
 */
package com.daltevio.nameartphotoeditor.canvasView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daltevio.nameartphotoeditor.EditActivity;

import java.util.ArrayList;
import java.util.Random;

public class CanvasView extends View {
    private Path currentPath;
    private float lastY, lastX;
    private Canvas drawCanvas;
    Paint bitmapPaint;
    private Paint outlinePaint, fillPaint, pathPaint;
    MaskFilter maskFilter;
    int touchX;
    int touchY;
    int drawCount;
    /**
     * After each undo, redo or rebuild this holds the same stamps as drawnItems; onDraw reads
     * drawnItems only.
     */
    ArrayList<StampItem> visibleItems = new ArrayList<StampItem>();
    ArrayList<StampItem> spareItems = new ArrayList<StampItem>();
    ArrayList<StampItem> hiddenItems = new ArrayList<StampItem>();
    ArrayList<StampItem> drawnItems = new ArrayList<StampItem>();
    /**
     * Stamps from the gesture in progress; a fresh list replaces it on each first touch-down, and
     * the whole list is pushed onto undoStack on lift.
     */
    ArrayList<StampItem> currentItems = new ArrayList<StampItem>();
    /**
     * Each entry is one gesture's group of stamps, newest last; redoStack holds the groups that
     * doUndo took off it.
     */
    ArrayList<ArrayList<StampItem>> undoStack = new ArrayList<ArrayList<StampItem>>();
    ArrayList<ArrayList<StampItem>> redoStack = new ArrayList<ArrayList<StampItem>>();
    int stepCount = 0;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    Random random = new Random();

    int drawSpeed = 10;
    int moveCount = 0;

    /**
     * Paint strokes in drawing order, including the one being drawn; the last entry is the first
     * one undone.
     */
    ArrayList<StrokeRecord> strokes = new ArrayList<StrokeRecord>();

    private ArrayList<StrokeRecord> redoStrokes = new ArrayList<StrokeRecord>();
    private ArrayList<Path> paths = new ArrayList<Path>();

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private int modeNone = 0;
    private int modeDrag = 1;
    private int modeZoom = 2;

    private int mode = modeNone;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1f;

    private float offset = 0.0f;

    private float[] touchCoords = null;

    int paintColor = Color.BLACK;
    int screenWidth, screenHeight;
    /**
     * Width copied into each new stroke's record; setStrockPaint sets it to 10 plus the given
     * value.
     */
    int strokeWidth = 10;


    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CanvasView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Straight-line distance between the first two pointers, so the event must carry at least two;
     * e.g. (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Ends the path at the last touch point, then swaps in a new Path. The StrokeRecord made by
     * startStroke holds a reference to the old path, and the next startStroke resets currentPath,
     * so without the swap that reset would erase the finished stroke.
     */
    private void endStroke() {
        currentPath.lineTo(lastX, lastY);
        drawCanvas.drawPath(currentPath, pathPaint);
        currentPath = new Path();

    }

    /**
     * The path is recorded as soon as the stroke starts, with the current colour, width and mask,
     * so it shows while still being drawn. Starting a stroke clears redoStrokes, so strokes undone
     * earlier can't be redone after new drawing.
     */
    private void startStroke(float xStart, float yStart) {
        currentPath.reset();
        currentPath.moveTo(xStart, yStart);

        StrokeRecord record = new StrokeRecord();
        record.setPath(currentPath);
        record.setPaintColor(paintColor);
        record.setStroke(strokeWidth);
        record.setMask(maskFilter);
        strokes.add(record);
        redoStrokes.clear();
        lastX = xStart;
        lastY = yStart;
    }

    /**
     * Writes the midpoint of the first two pointers into the given PointF instead of returning a
     * new one; e.g. (0,0) and (30,40) give (15,20).
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Add interim draw points to current path
     */
    private void continueStroke(float xCont, float yCont) {
        float dX = Math.abs(xCont - lastX);
        float dY = Math.abs(yCont - lastY);
        if (dX >= 0 || dY >= 0) {
            // Smooths the line by curving to the midpoint between the previous and current points,
            // with the previous point as control; e.g. last (0,0) and new (10,20) end this segment
            // at (5,10).
            currentPath.quadTo(lastX, lastY, (xCont + lastX) / 2, (yCont + lastY) / 2);
            lastX = xCont;
            lastY = yCont;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sets how many move events pass between stamps; a larger value spaces stamps further apart
     * along a drag.
     */
    public void setimageDrawSpeed(int speed) {
        drawSpeed = speed;
    }

    /**
     * e.g. 5 gives a 15-pixel stroke and 0 the 10-pixel default; only strokes started later are
     * affected, since each record copies the width when it starts.
     */
    public void setStrockPaint(int strock) {
        strokeWidth = 10 + strock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called on every touch, before the mode flags are checked.
        EditActivity.disbaleALlClipArt();

        if (EditActivity.imageDrawMode) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            // Masking off the pointer-index bits lets a second finger's down and up events match
            // the POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:


                    // Resetting the count makes the first stamp of a drag wait for drawSpeed move
                    // events.
                    moveCount = 0;
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = modeDrag;
                    Log.e("Info ", "On Touch to View" + EditActivity.imageDrawMode);
                    currentItems = new ArrayList<StampItem>();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:

                    // Zoom mode starts only when the two fingers are more than 10 pixels apart;
                    // otherwise the gesture stays in drag mode.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        computeMidPoint(midPoint, event);
                        mode = modeZoom;

                        touchCoords = new float[4];

                        touchCoords[0] = event.getX(0);
                        touchCoords[1] = event.getX(1);
                        touchCoords[2] = event.getY(0);
                        touchCoords[3] = event.getY(1);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveCount++;
                    Log.e(" ----- ", drawSpeed + "");
                    // With drawSpeed 10 the first stamp lands on the 10th move event; moveCount
                    // then restarts at 1, not 0, so each later stamp comes 9 moves after the last.
                    if (moveCount >= drawSpeed) {
                        if (mode == modeDrag) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x,
                                    event.getY() - startPoint.y); // move the matrix by the drag offset
                        }

                        moveCount = 1;
                        StampItem stampItem = new StampItem();
                        stampItem.setX(touchX);
                        stampItem.setY(touchY);

                        // nextInt(21) yields 0 to 20, so the offsets run from 20 to 40 pixels;
                        // onDraw subtracts them, placing each stamp's top-left corner a random
                        // distance up and left of the finger.
                        stampItem.setxInc(20 + random.nextInt(21));
                        stampItem.setyInc(20 + random.nextInt(21));


                        if (EditActivity.artSizeBitmaps != null && EditActivity.artSizeBitmaps.size() > 0) {
                            // Chooses at random among indexes 0 to 3 of artSizeBitmaps.
                            stampItem.setBmp(EditActivity.artSizeBitmaps.get(random.nextInt(4)));
                            visibleItems.add(stampItem);
                            drawnItems.add(stampItem);

                            currentItems.add(stampItem);
                            // Any new stamp empties redoStack, so groups undone earlier can no
                            // longer be redone.
                            redoStack.clear();
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A gesture that placed no stamps still pushes its empty group, so undoing
                    // that entry changes nothing on screen.
                    undoStack.add(currentItems);
                    EditActivity.undoButton.setEnabled(true);

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger of a multi-touch gesture resets the mode, so later moves
                    // in that gesture no longer translate the matrix.
                    mode = modeNone;
                    invalidate();
                    break;
            }
        } else {
            if (EditActivity.paintMode) {
                float cursorX = event.getX();
                float cursorY = event.getY();
                // The raw action code is compared here, so a second finger's down and up events
                // match no case and fall to default.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startStroke(cursorX, cursorY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        continueStroke(cursorX, cursorY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        endStroke();
                        EditActivity.undoPaintButton.setEnabled(true);
                        invalidate();
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning true for every event, in any mode, keeps this view receiving the rest of each
        // gesture.
        return true;
    }

    /**
     * Clears every stamp list and both stamp history stacks; paint strokes are left for
     * resetPaint.
     */
    public void resetAll() {
        drawnItems.clear();
        visibleItems.clear();
        spareItems.clear();
        hiddenItems.clear();
        redoStack.clear();
        undoStack.clear();
        invalidate();
    }

    public void resetPaint() {
        if (strokes.size() > 0) {
            strokes.clear();
            invalidate();
        }
    }


    /**
     * Puts the most recently undone group back on undoStack; the redo button is disabled only when
     * pressed with nothing left to redo.
     */
    public void doRedo() {

        if (redoStack.size() > 0) {
            undoStack.add(redoStack.get(redoStack.size() - 1));
            redoStack.remove(redoStack.size() - 1);
            rebuildDrawnItems();
        } else
            EditActivity.redoButton.setEnabled(false);
    }

    /**
     * Moves the last undone stroke back onto strokes, the reverse of doUndoPaint.
     */
    public void doRedoPaint() {

        if (redoStrokes.size() > 0) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
        } else
            EditActivity.redoPaintButton.setEnabled(false);
    }

    public void colorChanged(int color) {
        paintColor = color;
    }

    /**
     * Moves the newest group to redoStack, then rebuilds drawnItems from the groups left in
     * undoStack, in the same way as rebuildDrawnItems.
     */
    public void doUndo() {
        if (undoStack.size() > 0) {
            EditActivity.redoButton.setEnabled(true);
            drawnItems.clear();
            visibleItems.clear();


            redoStack.add(undoStack.get(undoStack.size() - 1));
            undoStack.remove(undoStack.size() - 1);
            try {
                for (ArrayList<StampItem> stampItems : undoStack) {
                    for (StampItem d : stampItems) {
                        drawnItems.add(d);
                    }
                }
                visibleItems.addAll(drawnItems);
            } catch (Exception e) {
                Log.e("Info ", "Error " + e.getMessage());
            }
            invalidate();
        } else {
            EditActivity.undoButton.setEnabled(false);
        }
    }

    /**
     * Moves the last stroke onto redoStrokes; the undo button is disabled only when pressed with
     * no strokes left.
     */
    public void doUndoPaint() {
        if (strokes.size() > 0) {
            EditActivity.redoPaintButton.setEnabled(true);
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        } else {
            EditActivity.undoPaintButton.setEnabled(false);
        }
    }

    /**
     * Rebuild the list of bitmaps that need to be drawn
     */
    public void rebuildDrawnItems() {


        // Flattening groups oldest first keeps earlier stamps beneath later ones, since onDraw
        // paints the list in order.
        drawnItems.clear();
        for (ArrayList<StampItem> stampItems : undoStack) {
            for (StampItem d : stampItems) {
                drawnItems.add(d);

            }
        }

        visibleItems.clear();
        visibleItems.addAll(drawnItems);


        invalidate();
    }

    public void initialize(Context context) {

        // The context must be an Activity, or the cast below throws ClassCastException; the screen
        // size comes from its default display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        bitmapPaint = new Paint();
        // Alpha 200 out of 255 makes every stamp slightly see-through.
        bitmapPaint.setAlpha(200);

        fillPaint = new Paint();
        pathPaint = new Paint();

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(Color.RED);
        outlinePaint.setColor(0x44FFFFFF);
        fillPaint.setColor(0xAADD5522);
        outlinePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeWidth(strokeWidth);

        drawCanvas = new Canvas();
        currentPath = new Path();
        paths.add(currentPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCount = 0;
        // Each stamp's top-left corner is its touch point minus its random offsets.
        for (int i = 0; i < drawnItems.size(); i++) {
            canvas.drawBitmap(drawnItems.get(i).getBmp(), drawnItems.get(i).getX() - drawnItems.get(i).getxInc(), drawnItems.get(i).getY() - drawnItems.get(i).getyInc(), bitmapPaint);
        }
        pathPaint.setColor(paintColor);
        pathPaint.setStrokeWidth(strokeWidth);

        maskFilter = null;
        pathPaint.setMaskFilter(maskFilter);
        // Each stroke's own colour, width and mask are set before its path is drawn, so one shared
        // Paint serves all strokes.
        for (int count = 0; count < strokes.size(); count++) {
            pathPaint.setColor(strokes.get(count).getPaintColor());
            pathPaint.setStrokeWidth(strokes.get(count).getStroke());
            pathPaint.setMaskFilter(strokes.get(count).getMask());
            canvas.drawPath(strokes.get(count).getPath(), pathPaint);
        }
    }
}
