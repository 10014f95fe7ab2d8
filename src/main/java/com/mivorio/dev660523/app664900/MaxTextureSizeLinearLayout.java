package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear Layout class that detects the max texture size (in terms
 * of bitmap width and height) of the hardware-accelerated canvas.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns it on so the canvas limits can be read
        // on the first draw.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas reports the texture limit. Otherwise the decoder's
        // values are left as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                canvas.isHardwareAccelerated()) {
            SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
            SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Disable future calls to onDraw once the max texture size is evaluated.
        setWillNotDraw(true);
    }
}
