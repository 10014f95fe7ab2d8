package com.mivorio.dev660523.app664900;

import android.graphics.drawable.BitmapDrawable;

public final class ImageLoader {

    /**
     * Receives an image that was loaded in the background, on the main thread.
     */
    public interface Callback {
        void onImageLoaded(BitmapDrawable bitmapDrawable);
    }
}
