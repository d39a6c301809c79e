package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ViewPager that leaves touches to the active image, so the image can take them while it is in use.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The active image, or null.
     */
    ImageView activeImage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageActive(ImageView image, boolean active) {
        if (active) {
            activeImage = image;
        } else if (activeImage == image) {
            activeImage = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while an image is active leaves the gesture to that image instead of
        // paging.
        return activeImage == null && super.onInterceptTouchEvent(event);
    }
}
