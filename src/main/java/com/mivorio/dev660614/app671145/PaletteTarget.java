package com.mivorio.dev660614.app671145;

import android.graphics.drawable.Drawable;

/**
 * Glide target that hands the loaded palette to a listener.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this(listener, (byte)0);
    }

    private PaletteTarget(PaletteListener listener, byte dummy) {
        this.listener = listener;
        // original size
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Rejects any size that is neither positive nor the original-size marker.
        if (!com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object _resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        android.support.v7.graphics.Palette resource = (android.support.v7.graphics.Palette)_resource;
        // The listener may be null, and then the result is dropped.
        if (listener != null) listener.onPaletteReady(resource);
    }
}
