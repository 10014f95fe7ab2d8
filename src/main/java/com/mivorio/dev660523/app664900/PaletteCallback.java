package com.mivorio.dev660523.app664900;

import android.support.v7.graphics.Palette;

/**
 * Receives the decoded palette; PaletteTarget skips the call when its callback is null.
 */
public interface PaletteCallback {
    /**
     *  Any callbacks with interest in reading the palette from the image loading library will pass an
     *  instance of this, via the PaletteTarget, to Glide to receive the palette object.
     */
    public void onPalette(Palette palette);
}
