/*
 * Writes a palette with Java object serialization by wrapping it in a SerializablePalette. encode
 * returns true only when writing and flushing both succeed; an IOException gives false.
 */
package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Custom encoder that writes the palette as a serialized object.
 */
public class PaletteSerializedEncoder implements ResourceEncoder<Palette> {

    private static boolean writePalette(Resource<Palette> data, OutputStream os) {
        boolean success = false;
        // The wrapper is built outside the try block, so only I/O failures are turned into false.
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(serializablePalette);
            // ObjectOutputStream buffers its output, so flush pushes the bytes into os; os is left
            // open for the caller to close.
            objectOutputStream.flush();
            success = true;

        } catch (IOException ex) {
            // ignore
        }

        return success;
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) {
        return writePalette(data, os);
    }
}
