/*
 * Keeps a weak reference to one ImageView and asks the pager to mark that view active or inactive.
 * showImage and hideImage do nothing when the view has been collected, was never set, or the pager
 * is null.
 */
package com.mivorio.dev660614.app671145;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PagerImageHelper {
    PhotoViewPager pager = null;
    private WeakReference<ImageView> imageRef = null;

    public PagerImageHelper(PhotoViewPager pager) {
        this.pager = pager;
        // Until setImageView is called, the reference holds null, so getImageView returns null.
        this.setImageView(null);
    }

    private ImageView getImageView() {
        return imageRef != null ? imageRef.get() : null;
    }

    public final void showImage() {
        ImageView view = getImageView();
        if (view != null && pager != null) {
            pager.setImageActive(view, true);
        }
    }

    /**
     * Registers the specified view with the helper.
     *
     * @param view The view to register
     */
    public final void setImageView(ImageView view) {
        // A weak reference does not keep the view alive, and passing null clears the registration.
        this.imageRef = new WeakReference<>(view);
    }

    public final void hideImage() {
        ImageView view = getImageView();
        if (view != null && pager != null) {
            pager.setImageActive(view, false);
        }
    }
}
