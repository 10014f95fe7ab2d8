/*
 * Glide decoder that turns a stream into a Palette in one of two ways, chosen by peeking at the
 * first byte. Any first byte other than 0, including end of stream (-1), marks an image: the
 * bitmap decoder decodes it, and a palette is generated against the eight PaletteTargets. A 0 byte
 * is the marker that PaletteEncoder writes. It is consumed, and the rest of the stream goes to the
 * palette decoder.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Decodes a palette either from a stream that starts with a 0 marker byte, or by generating it
 *  from the decoded bitmap.
 */
public class PaletteResourceDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(
            InputStream source, int width, int height) throws IOException {
        // Peeking needs mark and reset, and a BufferedInputStream wrapper supplies them when the
        // source lacks them.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // The mark has a one-byte read limit: one byte is read and the stream is then reset, so
        // either branch starts again from the first byte.
        source.mark(1);
        boolean isBitmap = source.read() != 0;
        source.reset();

        Resource<Palette> result;
        if (isBitmap) {
            // The finally block below recycles this bitmap resource once the palette is built,
            // whether or not generation throws.
            Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bitmap.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();
                if (palette.getSwatches().isEmpty()) {
                    // nothing found: generate again after clearing the builder's filters
                    Palette.Builder builder = new Palette.Builder(bitmap.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                // Only the Palette is wrapped and returned, so the bitmap is not kept past this
                // method.
                result = new SimpleResource<>(palette);
            } finally {
                bitmap.recycle();
            }
        } else if (source.read() == 0) {
            result = paletteDecoder.decode(source, width, height);
        } else {
            throw new IOException("Cannot read palette magic.");
        }
        return result;
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
