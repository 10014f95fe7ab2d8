package com.mivorio.dev660523.app664900;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Deserializes palettes from their serialized form.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    /**
     * Expects one SerializablePalette object, as written by SerializedPaletteEncoder. Any failure,
     * including a wrong class, becomes an IOException keeping the cause. The stream is left open.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette palette = (SerializablePalette) ois.readObject();
            return new c_2<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
