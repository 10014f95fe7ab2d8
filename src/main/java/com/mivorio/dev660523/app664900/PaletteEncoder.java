/*
 * Glide encoder that writes one 0 byte and then hands the palette to the wrapped encoder.
 * PaletteResourceDecoder looks for this 0 byte and, when it finds it, sends the rest of the stream
 * to its palette decoder instead of decoding an image.
 */
package com.mivorio.dev660523.app664900;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Encodes a palette resource preceded by a 0 marker byte.
 */
public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean success = false;
        try {
            // the leading 0 tells the decoder that an encoded palette follows
            os.write(0);
            // The result is whatever the wrapped encoder reports; an IOException from the marker
            // write or from the wrapped encoder leaves it false.
            success = paletteEncoder.encode(resource, os);
        } catch (IOException ignored) {
        }
        return success;
    }

    @Override
    public String getId() {
        // Glide uses this id when it builds cache keys, so a change to it stops existing cache
        // entries from matching.
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }
}
