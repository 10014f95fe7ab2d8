package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

final class TestSupport {
    static final String PHOTOS = "Gallery102101/gallery_664900_660523_102101/";
    /** The colours of the bundled photos, in the order of the photo arrays. */
    static final int[] PHOTO_COLOURS = {0xC62828, 0x2E7D32, 0x1565C0};


    /**
     * Runs the main looper until no image view waits for its image (its tag is the asset path
     * until the image arrives), and returns the screen.
     */
    static View awaitImages(Activity activity) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < 250 && waiting(screen); i++) {
            Thread.sleep(20);
            shadowOf(activity.getMainLooper()).idle();
        }
        return screen;
    }

    private static boolean waiting(View view) {
        if (view instanceof ImageView && view.getTag() instanceof String) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (waiting(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asserts a pixel's colour within what JPEG compression changes.
     */
    static void assertColour(int expectedRgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            int expected = (expectedRgb >> shift) & 0xFF;
            int actual = (pixel >> shift) & 0xFF;
            assertTrue(String.format("%06X ~ %08X", expectedRgb, pixel), Math.abs(expected - actual) <= 8);
        }
    }
}
