package com.mivorio.dev660614.app671145;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Custom decoder to decode the palette.
 */
public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {
    /**
     * Reads one SerializablePalette object from the stream.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream paletteInputStream) throws IOException {
        try {
            ObjectInputStream objectStream = new ObjectInputStream(paletteInputStream);
            SerializablePalette serializablePalette = (SerializablePalette)objectStream.readObject();
            return new c_2<>(serializablePalette.palette);
        } catch (Exception ex) {
            // Class-not-found, cast and I/O failures all become an IOException, so the caller sees
            // one failure type.
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object paletteInputStream, int width, int height) throws IOException {
        return readPalette((InputStream)paletteInputStream);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
