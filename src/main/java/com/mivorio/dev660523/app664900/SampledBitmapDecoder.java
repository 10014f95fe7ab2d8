/*
 * Decodes a stream into a bitmap scaled down by a power of two so it fits within 1024 by 1024
 * pixels, or within the smaller static limits maxWidth and maxHeight when these are above 0. It
 * reads the bounds first, resets the stream, then decodes again, so the stream must be able to
 * reset to its start.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
    /**
     * Static, so these limits apply to every decode in the process; 0 or less means no extra
     * limit.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int rWidth = (maxWidth > 0? maxWidth : reqWidth);
        int rHeight = (maxHeight > 0? maxHeight : reqHeight);
        rWidth = Math.min(rWidth, reqWidth);
        rHeight = Math.min(rHeight, reqHeight);
        if (height > rHeight || width > rWidth) {
            // Halve the dimensions until the image fits within the limits
            while(height / inSampleSize > rHeight || width / inSampleSize > rWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static public Bitmap decodeSampled(InputStream inputStream) {
        final int reqWidth = 1024;
        final int reqHeight = 1024;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // A failed reset is ignored. The second decode then reads from wherever the stream
            // stopped, and BitmapFactory returns null when it cannot decode.
            inputStream.reset();
        } catch (IOException ignored) {
        }
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

}
