/*
 * Reads a palette back with Java object deserialization. It reads a SerializablePalette and
 * returns the palette inside it in a SimpleResource. The width and height are ignored.
 */
package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Custom decoder to decode the palette.
 */
public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette> {
    private static Resource<Palette> readPalette(InputStream paletteInputStream) throws IOException {
        try {
            // Constructing the ObjectInputStream already reads the stream header, so a stream that
            // is short or not serialized fails at this point.
            ObjectInputStream objectStream = new ObjectInputStream(paletteInputStream);
            SerializablePalette serializablePalette = (SerializablePalette)objectStream.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception ex) {
            // Every failure becomes an IOException with the cause attached, whether from I/O, an
            // unknown class or a cast to the wrong type.
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final Resource<Palette> decode(InputStream paletteInputStream, int width, int height) throws IOException {
        return readPalette(paletteInputStream);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
