/*
 * Builds once, caches and returns a vertical gradient drawable: a fixed base colour whose alpha
 * rises from 0 at the top to the colour's own alpha at the bottom, along a cubic curve.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
    /**
     * The capacity of 10 counts entries because sizeOf is not overridden. Only one key is ever
     * stored here.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getPlaceholder() {
        Drawable cached = drawableCache.get(-1526726204);
        if (cached == null) {
            final int baseColor = -452984832;
            // Twelve gradient stops.
            int stopCount = 12;
            PaintDrawable gradientDrawable = new PaintDrawable();
            gradientDrawable.setShape(new RectShape());
            // Gradient stops with a cubic alpha ramp
            final int colors[] = new int[stopCount];

            int red = Color.red(baseColor);
            int green = Color.green(baseColor);
            int blue = Color.blue(baseColor);
            int alpha = Color.alpha(baseColor);

            for (int i = 0; i < stopCount; i++) {
                // Example with 12 stops: at i = 6, snorm = 6/11 ≈ 0.545 and its cube ≈ 0.162, so
                // that stop has about 16% of the base alpha. i = 0 gives 0 and i = 11 gives the
                // full alpha.
                float snorm = i / (float) (stopCount - 1);
                float scale = (float) Math.pow(snorm, 3.0);
                scale = Math.max(0.f, scale);
                scale = Math.min(1.f, scale);
                int stopAlpha = (int)(alpha * scale);
                colors[i] = Color.argb(stopAlpha, red, green, blue);
            }
            // Glide is not involved here. The drawable calls resize with its bounds, so the
            // gradient always spans the current height, and the null positions array spaces the 12
            // stops evenly.
            gradientDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(0, 0,
                            0, height,
                            colors,
                            null, Shader.TileMode.CLAMP);
                }
            });
            cached = gradientDrawable;
            drawableCache.put(-1526726204, cached);
        }
        // Callers get the same Drawable instance, so any change to its state, such as bounds or
        // alpha, is shared by all of them.
        return cached;
    }
}
