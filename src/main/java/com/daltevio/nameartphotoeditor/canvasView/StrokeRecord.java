/*
 * Holds one freehand stroke's path along with the colour, width and mask filter it started with,
 * so CanvasView can redraw each stroke in its own style. The path is stored by reference, so later
 * changes to that Path show on the next draw.
 */
package com.daltevio.nameartphotoeditor.canvasView;

import android.graphics.MaskFilter;
import android.graphics.Path;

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

    public int getPaintColor() {
        return paintColor;
    }

    public Path getPath() {
        return path;
    }

    public void setMask(MaskFilter mask) {
        this.mask = mask;

    }

    public void setStroke(int stroke) {
        this.strokeWidth = stroke;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setPath(Path path) {
        this.path = path;

    }
}
