package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo of a viewer page.
 */
public class PhotoPagerImageView extends ImageView {

    public PhotoPagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap whole, dropping any matrix that the previous image was shown with.
     */
    public void setImageBitmapReset(Bitmap bitmap) {
        // The scale type is set first, so the new bitmap is laid out fitted, not under the old
        // matrix.
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }
}
