/*
 * Glide target for palette loads that passes a successful result to its PaletteCallback and leaves
 * placeholder and failure handling to BaseTarget. The public constructor sets both dimensions to
 * Integer.MIN_VALUE, which is Glide's Target.SIZE_ORIGINAL. getSize passes them on after
 * Util.isValidDimensions accepts them, so the source is requested at its original size.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Glide target that hands the loaded palette to a PaletteCallback.
 */
public final class PaletteTarget extends BaseTarget<Palette> {
    /**
     * Package-private and not final; when it is null, onResourceReady drops the palette without
     * any error.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Throws before Glide gets a size when either dimension is neither positive nor
        // SIZE_ORIGINAL.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the"
                    + " constructor or call override()");
        }

        cb.onSizeReady(width, height);
    }

    @Override
    public void onResourceReady(Palette resource, GlideAnimation<? super Palette> glideAnimation) {
        if (null != callback) {
            callback.onPalette(resource);
        }
    }
}
