package com.mivorio.dev660523.app664900;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configures Glide to decode images as 32-bit ARGB.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // ARGB_8888 uses four bytes per pixel, so a 1080x1920 image takes about 8.3 MB.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
