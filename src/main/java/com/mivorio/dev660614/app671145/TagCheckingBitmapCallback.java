/*
 * When a bitmap finishes loading, it becomes the ImageView's drawable only if the view is still
 * reachable and its tag is a String equal to the loaded URL, ignoring case. After that the tag is
 * cleared, so later callbacks for this view are ignored.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckingBitmapCallback implements SettingsStore.BitmapCallback {
    private final SoftReference<ImageView> imageRef;
    private final String expectedTag;

    public TagCheckingBitmapCallback(ImageView imageView, String url) {
        imageRef = new SoftReference<>(imageView);    // soft reference so the view can still be collected
        this.expectedTag = url;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable d) {
        ImageView imageView = imageRef.get();
        if (imageView != null) {

            Object tag = imageView.getTag();
            // A null tag or a tag that is not a String leaves the view unchanged.
            if (tag != null && tag instanceof String) {
                String tagStr = (String)tag;

                // The comparison ignores case, so URLs that differ only in letter case count as a
                // match.
                if ((tagStr == null) || (tagStr.equalsIgnoreCase(expectedTag))) {
                    imageView.setImageDrawable(d);
                    // now that the image is set, clear the tag
                    imageView.setTag(null);

                }
            }
        }

    }
}
