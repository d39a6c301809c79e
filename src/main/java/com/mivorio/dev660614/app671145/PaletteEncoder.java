package com.mivorio.dev660614.app671145;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Custom encoder that writes a zero marker byte before the encoded palette.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        try {
            // Must stay a single 0 byte to match the decoder's check.
            os.write(0);
            return paletteEncoder.a(data, os);
        } catch (IOException ioex) {
            // A write failure is reported as false rather than thrown.
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
