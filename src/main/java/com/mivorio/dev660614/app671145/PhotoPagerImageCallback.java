/*
 * When a bitmap finishes loading, it goes into the view only if the view is still reachable and
 * its tag is a String that matches the loaded URL, ignoring case. A view reused for another URL in
 * the meantime keeps its current image.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerImageCallback implements SettingsStore.BitmapCallback {

    private final SoftReference<PhotoPagerImageView> imageRef;
    private final String expectedTag;

    public PhotoPagerImageCallback(PhotoPagerImageView imageView, String url) {
        imageRef = new SoftReference<>(imageView);    // soft reference so the view can still be collected
        this.expectedTag = url;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable d) {
        PhotoPagerImageView imageView = imageRef.get();
        if (imageView != null) {

            Object tag = imageView.getTag();
            // A null tag or a tag that is not a String stops the update.
            if (tag != null && tag instanceof String) {
                String tagStr = (String)tag;

                if ((tagStr == null) || (tagStr.equalsIgnoreCase(expectedTag))) {
                    imageView.setImageBitmapReset(d.getBitmap());
                    // Clearing the tag means any later callback for this view fails the String
                    // check above and is ignored.
                    imageView.setTag(null);
                }
            }
        }

    }
}
