package com.mivorio.dev660523.app664900;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 *  Decodes a palette either from a stream that starts with a 0 marker byte, or by generating it
 *  from the decoded bitmap.
 */
public class PaletteResourceDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Stream layout: a leading 0 byte means an encoded palette follows, as written by
     * PaletteEncoder; any other first byte is treated as image data.
     */
    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(
            InputStream source, int width, int height) throws IOException {
        // Peeking one byte needs mark/reset, which a BufferedInputStream provides.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // The read limit of 1 covers exactly the peeked byte. End of stream (-1) is not 0, so an
        // empty stream takes the bitmap path.
        source.mark(1);
        boolean isBitmap = (source.read() == 0 ? false : true);
        source.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
        if (isBitmap) {
            // After the reset the bitmap decoder sees the image from its first byte.
            com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
            try {
                // Eight targets from PaletteTargets are requested in a fixed order.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmap.a())
                        .a()
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .b();
                // An empty first result triggers a second build with the same targets.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // nothing found: generate again after clearing the builder's list
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmap.a())
                            .a()
                            .a(PaletteTargets.FIRST)
                            .a(PaletteTargets.SECOND)
                            .a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH)
                            .a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH)
                            .a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                result = new c_2<>(palette);
            } finally {
                // In finally so it runs whether or not building the palette throws.
                bitmap.c();
            }
        } else if (source.read() == 0) {
            result = paletteDecoder.a(source, width, height);
        } else {
            throw new IOException("Cannot read palette magic.");
        }
        return result;
    }

    @Override
    public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(Object source, int width, int height) throws IOException {
        // A source that is not an InputStream fails with ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public String a() {
        // Renaming the class changes this string.
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
