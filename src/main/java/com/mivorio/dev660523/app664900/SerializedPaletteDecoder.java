/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and returns its
 * palette, which the wrapper's readObject rebuilds from the saved swatches and target keys.
 */
package com.mivorio.dev660523.app664900;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Deserializes palettes from their serialized form.
 */
public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {

    private static Resource<Palette> readPalette(InputStream source) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette palette = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
