package com.mivorio.dev660614.app671145;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A Glide target that passes each loaded Palette to a PaletteListener. Both dimensions are fixed
 * at Integer.MIN_VALUE, which Glide treats as the original size, so getSize reports a size at once
 * rather than waiting for a layout. Load start and load failure are handed to BaseTarget
 * unchanged.
 */
public final class PaletteTarget extends BaseTarget<Palette> {

    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // Calls the private constructor, which sets both dimensions.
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
    public final void getSize(SizeReadyCallback cb) {
        // Util.isValidDimensions accepts both values being the original-size value, so the fixed
        // values set in the constructor pass this check.
        if (!Util.isValidDimensions(this.width, this.height)) {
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
    public final void onResourceReady(Palette resource, GlideAnimation<? super Palette> transition) {
        // When the listener is null, the palette is dropped.
        if (listener != null) listener.onPaletteReady(resource);
    }
}
