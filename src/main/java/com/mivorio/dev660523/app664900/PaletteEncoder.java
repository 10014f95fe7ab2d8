package com.mivorio.dev660523.app664900;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Encodes a palette resource preceded by a 0 marker byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Returns false if writing the marker fails. If the marker is written but the delegate then
     * fails, the stream already holds the marker.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean success = false;
        try {
            // the leading 0 tells the decoder that an encoded palette follows
            os.write(0);
            success = paletteEncoder.a(resource, os);
        } catch (IOException ignored) {
        }
        return success;
    }

    @Override
    public String a() {
        // Renaming the class changes this string.
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream os) {
        // Data of any other type fails with ClassCastException.
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
