/*
 * Holds a bitmap and a rotation angle and derives the width and height of the box that holds the
 * bitmap once it is rotated. The constructor and setBitmap both refresh the stored size and the
 * rotated size, but only when the bitmap is not null.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ImageRotation {
    int rotatedHeight;
    int rotatedWidth;
    int height;
    int width;

    Bitmap bitmap;
    int rotation;

    public ImageRotation(Bitmap bitmap, int rotation) {
        // Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90.
        this.rotation = rotation % 360;
        this.setBitmap(bitmap);
    }

    public final int getRotation() {
        return this.rotation % 360;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the old width, height and rotated size in place.
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.computeRotatedBounds();
        }
    }

    /**
     * mapRect returns the axis-aligned bounds of the rotated rectangle, so translation does not
     * change its size; for example a 100x50 bitmap at 90 degrees gives 50x100.
     */
    final void computeRotatedBounds() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(-this.width / 2, -this.height / 2);
        matrix.postRotate(rotation);
        matrix.postTranslate(this.width / 2, this.width / 2);

        RectF rect = new RectF(0f, 0f, this.width, this.height);
        matrix.mapRect(rect);

        this.rotatedWidth = (int)rect.width();
        this.rotatedHeight = (int)rect.height();
    }

}
