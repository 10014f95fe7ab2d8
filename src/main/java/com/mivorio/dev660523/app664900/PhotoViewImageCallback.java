/*
 * Image loader callback that sets a loaded drawable on a PhotoView only while the view is still
 * reachable and its String tag still equals the expected tag, ignoring case. After it applies the
 * drawable it clears the tag, so a later delivery for the same tag is dropped.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewImageCallback implements ImageLoader.Callback {
    /**
     * A soft reference, so a pending load does not by itself keep the view strongly reachable.
     */
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewImageCallback(PhotoView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable bitmapDrawable) {
        PhotoView view = viewRef.get();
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
