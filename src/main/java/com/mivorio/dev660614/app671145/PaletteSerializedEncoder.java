package com.mivorio.dev660614.app671145;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Custom encoder that writes the palette as a serialized object.
 */
public class PaletteSerializedEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        boolean success = false;
        // Wraps the palette in SerializablePalette so it can go through Java serialization.
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(serializablePalette);
            // Flushes so the buffered bytes reach the stream before success is reported.
            objectOutputStream.flush();
            success = true;

        } catch (IOException ex) {
            // ignore
        }

        // Returns false on an I/O failure and never throws it.
        return success;
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
