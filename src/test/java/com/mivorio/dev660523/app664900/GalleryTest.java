/*
 * Robolectric tests of the photo gallery, using native graphics so decoded pixels are real. They
 * cover the launched grid, a thumbnail callback that checks the view's tag, a tap that opens the
 * viewer, and SampledBitmapDecoder's downsampling. The grid test waits for background decodes
 * through TestSupport before reading views. The decoder test resets the decoder's static size
 * limits to 0 afterwards, so other tests start from the same state.
 */
package com.mivorio.dev660523.app664900;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void launchShowsEachPhotoInTheGrid() throws Exception {
        Gallery102101 activity = Robolectric.buildActivity(Gallery102101.class).setup().get();
        // Waits for the queued image decodes so each thumbnail holds its drawable before its
        // pixels are read.
        TestSupport.awaitImages(activity);

        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacingItemDecoration);
        // Expects one bound child per known photo, so the whole grid must fit on the test screen.
        assertEquals(TestSupport.PHOTO_COLOURS.length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Samples pixel (1, 1), inside the image, and compares it with the colour TestSupport
            // lists for that position.
            TestSupport.assertColour(TestSupport.PHOTO_COLOURS[i], bitmap.getPixel(1, 1));
        }
    }

    @Test
    public void reboundThumbnailNeverShowsTheOldPhoto() {
        ImageView thumbnail = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable photo = new BitmapDrawable(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        thumbnail.setTag(TestSupport.PHOTOS + "blue_lake.jpg");
        // The view's tag names a different photo, so the late result is dropped and no drawable is
        // set.
        new TagCheckingImageCallback(thumbnail, TestSupport.PHOTOS + "red_sunset.jpg").onImageLoaded(photo);
        assertNull(thumbnail.getDrawable());

        // Only the letter case differs from the tag and the photo is still applied, so the tag
        // comparison ignores case; applying the photo also clears the tag.
        new TagCheckingImageCallback(thumbnail, TestSupport.PHOTOS + "BLUE_LAKE.jpg").onImageLoaded(photo);
        assertSame(photo, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        Gallery102101 activity = Robolectric.buildActivity(Gallery102101.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        // Child 2 is the third thumbnail; its position reaches the viewer as the index_position
        // extra.
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery102101_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void decoderHalvesImagesUntilTheyFitTheLimit() {
        // An 800 by 600 image already fits the default limit, so it is decoded at full size.
        assertEquals(800, decode(800, 600).getWidth());
        Bitmap large = decode(2500, 600);
        // 2500 wide is halved twice: 1250 still exceeds the limit and 625 fits, and the height
        // follows from 600 to 150.
        assertEquals(625, large.getWidth());
        assertEquals(150, large.getHeight());

        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // A canvas that reports hardware acceleration and a 512 by 4096 maximum bitmap size, drawn
        // on by the layout, sets the decoder's limits that the next decode uses.
        layout.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 512;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 4096;
            }
        });
        try {
            // With a width limit of 512, 800 is halved once to 400.
            assertEquals(400, decode(800, 600).getWidth());
        } finally {
            // The limits are static and shared across tests, so they are reset even when the
            // assertion fails.
            SampledBitmapDecoder.maxWidth = 0;
            SampledBitmapDecoder.maxHeight = 0;
        }
    }

    /**
     * Encodes a blank bitmap of the given size as PNG and decodes it back, so only the sampling
     * affects the result.
     */
    private static Bitmap decode(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
    }
}
