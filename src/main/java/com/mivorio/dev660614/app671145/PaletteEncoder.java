/*
 * Writes a zero marker byte and then the palette through the wrapped encoder; PaletteBitmapDecoder
 * looks for that byte to tell a cached palette from an image.
 */
package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Custom encoder that writes a zero marker byte before the encoded palette.
 */
public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> data, OutputStream os) {
        try {
            // If writing the marker fails, false is returned and the wrapped encoder is never
            // called.
            os.write(0);
            // The result of the whole encode is the wrapped encoder's result.
            return paletteEncoder.encode(data, os);
        } catch (IOException ioex) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }
}
