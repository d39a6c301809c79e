package com.mivorio.dev660614.app671145;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Custom encoder that writes a zero marker byte before the encoded palette.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        try {
            // Must stay a single 0 byte to match the decoder's check.
            os.write(0);
            return paletteEncoder.encode(data, os);
        } catch (IOException ioex) {
            // A write failure is reported as false rather than thrown.
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
