/*
 * Glide encoder that wraps the palette in SerializablePalette and writes it with Java
 * serialization, the form SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev660523.app664900;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 *  Writes a palette resource using Java serialization.
 */
public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
    private static boolean writePalette(Resource<Palette> resource, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(resource.get());
        boolean success = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // ObjectOutputStream buffers its output, so the flush is what pushes the bytes into
            // os; the stream is left open for the caller.
            oos.flush();
            // Reached only when no IOException was thrown; otherwise false tells Glide the encode
            // failed.
            success = true;
        } catch (IOException ignored) {
        }
        return success;
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return writePalette(data, os);
    }
}
