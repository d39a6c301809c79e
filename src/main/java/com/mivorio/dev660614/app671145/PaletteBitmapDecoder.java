package com.mivorio.dev660614.app671145;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Custom decoder that decodes either a cached palette or a bitmap from which a palette is generated.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream paletteInputStream, int width, int height) throws IOException {
        // Peeking at the first byte needs mark and reset support.
        if (!paletteInputStream.markSupported()) {
            // wrap input in BufferedInputStream if needed for the reset
            paletteInputStream = new BufferedInputStream(paletteInputStream);
        }

        if (!paletteInputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        } else {
            // One byte of read-ahead is enough for the marker check.
            paletteInputStream.mark(1);
        }

        // a leading zero byte marks a cached palette
        boolean isPaletteCached = (paletteInputStream.read() == 0);
        // Rewinds so the image decoder sees the byte it needs; in the cached case the marker is
        // read again below.
        paletteInputStream.reset();

        if (isPaletteCached) {
            // Consumes the 0 marker that PaletteEncoder writes, so the palette decoder starts at
            // the serialized data.
            if (paletteInputStream.read() == 0) {
                return paletteDecoder.a(paletteInputStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            com.bumptech.glide.load.b.l<Bitmap> res = bitmapDecoder.a(paletteInputStream, width, height);
            try {
                android.support.v7.d.b.a builder = new android.support.v7.d.b.a(res.a())
                        .a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                android.support.v7.d.b palette = builder.b();

                // An empty swatch list means none of the eight targets matched this image.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // no palette could be generated for the selected target swatches...
                    // just generate any palette.

                    builder = new android.support.v7.d.b.a(res.a())
                            .a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
                            .a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH)
                            .a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                    // Clearing the builder's targets before the second build gives a palette whose
                    // swatches are not limited to the eight targets.
                    builder.a.clear();
                    palette = builder.b();
                }

                return new c_2<>(palette);

            } finally {
                // The bitmap is released whether or not palette generation succeeds; only the
                // palette is returned.
                res.c();
            }
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object inputStream, int width, int height) throws IOException {
        return decodePalette((InputStream)inputStream, width, height);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
