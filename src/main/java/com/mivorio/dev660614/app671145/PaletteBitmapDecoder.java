/*
 * Turns a stream into a Palette that either comes from the cache or is built from an image. A
 * leading zero byte, which PaletteEncoder writes, marks a cached palette; that palette is handed
 * to paletteDecoder. Any other first byte means the stream is an image: bitmapDecoder decodes it
 * and a palette is built from it with the eight PaletteTargets targets. If that palette has no
 * swatches, it is built again with no targets.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Custom decoder that decodes either a cached palette or a bitmap from which a palette is generated.
 */
public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream paletteInputStream, int width, int height) throws IOException {
        // The first byte is peeked and then put back, which needs mark and reset;
        // BufferedInputStream adds that support.
        if (!paletteInputStream.markSupported()) {
            // wrap input in BufferedInputStream if needed for the reset
            paletteInputStream = new BufferedInputStream(paletteInputStream);
        }

        if (!paletteInputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        } else {
            // A read limit of 1 is enough because only one byte is read before reset.
            paletteInputStream.mark(1);
        }

        // a leading zero byte marks a cached palette
        boolean isPaletteCached = (paletteInputStream.read() == 0);
        // reset puts the peeked byte back, so the bitmap path sees the image from its first byte.
        paletteInputStream.reset();

        if (isPaletteCached) {
            // This reads the marker byte a second time to consume it, so paletteDecoder starts at
            // the encoded palette itself.
            if (paletteInputStream.read() == 0) {
                return paletteDecoder.decode(paletteInputStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            // When the bitmap decoder returns null, null is returned and no palette is built.
            Resource<Bitmap> res = bitmapDecoder.decode(paletteInputStream, width, height);
            if (res == null) {
                return null;
            }
            try {
                Palette.Builder builder = new Palette.Builder(res.get())
                        .clearFilters().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                Palette palette = builder.generate();

                // When the chosen targets give no swatches, the builder is made again and its
                // targets are removed, so generate runs with no targets.
                if (palette.getSwatches().isEmpty()) {
                    // no palette could be generated for the selected target swatches...
                    // just generate any palette.

                    builder = new Palette.Builder(res.get())
                            .clearFilters().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    builder.clearTargets();
                    palette = builder.generate();
                }

                return new SimpleResource<>(palette);

            } finally {
                // The bitmap resource is recycled once the palette exists, and also when building
                // it throws.
                res.recycle();
            }
        }
    }

    @Override
    public final Resource<Palette> decode(InputStream inputStream, int width, int height) throws IOException {
        // The width and height requested by Glide pass through to whichever decoder is chosen.
        return decodePalette(inputStream, width, height);
    }

    @Override
    public final String getId() {
        // Glide uses this id as part of its cache keys, so renaming the class changes the keys.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
