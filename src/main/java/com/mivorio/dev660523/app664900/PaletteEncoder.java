package com.mivorio.dev660523.app664900;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Encodes a palette resource preceded by a 0 marker byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Returns false if writing the marker fails. If the marker is written but the delegate then
     * fails, the stream already holds the marker.
     */
    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        boolean success = false;
        try {
            // the leading 0 tells the decoder that an encoded palette follows
            os.write(0);
            success = paletteEncoder.encode(resource, os);
        } catch (IOException ignored) {
        }
        return success;
    }

    @Override
    public String getId() {
        // Renaming the class changes this string.
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        // Data of any other type fails with ClassCastException.
        return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
