package com.daltevio.nameartphotoeditor.canvasView;

import android.graphics.MaskFilter;
import android.graphics.Path;

/**
 * Settings captured for one painted stroke, so onDraw can replay each stroke with its own colour,
 * width and mask.
 */
public class StrokeRecord {

    Path path;
    int paintColor;
    int strokeWidth;
    MaskFilter mask;

    public MaskFilter getMask() {
        return mask;
    }

    public int getStroke() {
        return strokeWidth;
    }

    public int getmPaint() {
        return paintColor;
    }

    public Path getmPath() {
        return path;
    }

    public void setMask(MaskFilter mask) {
        this.mask = mask;

    }

    public void setStroke(int stroke) {
        this.strokeWidth = stroke;
    }

    public void setmPaint(int paint) {
        this.paintColor = paint;
    }

    public void setmPath(Path path) {
        this.path = path;

    }
}
