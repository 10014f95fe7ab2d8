/*
 * Image loader callback that sets a loaded drawable on an ImageView only while the view is still
 * reachable and its String tag still equals the expected tag, ignoring case. After it applies the
 * drawable it clears the tag, so a later delivery is dropped.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckingImageCallback implements ImageLoader.Callback {
    /**
     * A soft reference, so a pending load does not by itself keep the view strongly reachable.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public TagCheckingImageCallback(ImageView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable bitmapDrawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object objTag = view.getTag();
            if (objTag instanceof String) {
                String tag = (String) objTag;
                if (tag.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(bitmapDrawable);
                    view.setTag(null);
                }
            }
        }
    }
}
