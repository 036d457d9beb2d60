/*
 * Holds one placed stamp: its bitmap, the touch point where it was dropped, and the offsets
 * CanvasView.onDraw subtracts from that point to place the bitmap's top-left corner.
 */
package com.daltevio.nameartphotoeditor.canvasView;

import android.graphics.Bitmap;

public class StampItem {
    Bitmap bitmap;
    int incX, incY;
    public int posX, posY;

    public Bitmap getBmp() {
        return bitmap;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public int getxInc() {
        return incX;
    }

    public int getyInc() {
        return incY;
    }

    public void setBmp(Bitmap b) {
        bitmap = b;
    }

    public void setX(int x) {
        posX = x;
    }

    public void setY(int y) {
        posY = y;
    }

    public void setxInc(int x) {
        incX = x;
    }

    public void setyInc(int y) {
        incY = y;
    }
}
