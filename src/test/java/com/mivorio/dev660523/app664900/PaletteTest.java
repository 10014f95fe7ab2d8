/*
 * Robolectric tests of the palette pipeline used with Glide. PaletteResourceDecoder reads either
 * an image, from which it builds a palette over PaletteTargets' eight bands, or bytes written by
 * PaletteEncoder, and PaletteTarget passes a finished palette to its listener. The round trip
 * checks that encoding and then decoding keeps every swatch, every target and each target's chosen
 * swatch, and that bytes that are neither kind fail with IOException. The second test checks that
 * the target requests the original size and that the app's Glide instance prefers ARGB_8888.
 */
package com.mivorio.dev660523.app664900;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PaletteResourceDecoder decoder() {
        // Each call builds a fresh decoder from a serialized-palette decoder and Glide's stream
        // bitmap decoder, and the tests feed it both images and encoded palettes.
        return new PaletteResourceDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app));
    }

    /**
     * A PNG of four stripes, dark to light.
     */
    private static byte[] stripes() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Four distinct opaque colours, one per 16-pixel band of rows.
        int[] colours = {0xFF0D1B4C, 0xFFC62828, 0xFF4CAF50, 0xFFFFF59D};
        Paint paint = new Paint();
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(0, i * 16, 64, i * 16 + 16, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void paletteMadeFromAnImageSurvivesItsEncoding() throws IOException {
        Palette palette = decoder().decode(new ByteArrayInputStream(stripes()), 64, 64).get();
        assertEquals(Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
                PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH,
                PaletteTargets.EIGHTH), palette.getTargets());
        // The four stripe colours must give exactly four swatches; on failure the message lists
        // them.
        assertEquals(palette.getSwatches().toString(), 4, palette.getSwatches().size());

        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), encoded));
        // A PNG always begins with the byte 0x89, so a leading 0 keeps the encoded palette
        // distinct from image input.
        assertEquals(0, encoded.toByteArray()[0]);

        // Decoding the encoded bytes with a fresh decoder must give back an equal palette.
        Palette read = decoder().decode(new ByteArrayInputStream(encoded.toByteArray()), 64, 64).get();
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        for (android.support.v7.graphics.Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }

        try {
            // These bytes start with the same 0 but do not form a valid palette, so decode must
            // throw instead of returning.
            decoder().decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 64, 64);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void paletteTargetHandsOnTheResultAtTheOriginalSize() throws Exception {
        Palette[] delivered = new Palette[1];
        // The listener stores the palette in a one-element array, because a lambda can only
        // capture effectively final locals.
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        int[] size = new int[2];
        // The size callback has already run when the next assertion reads the array.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL on both sides asks Glide not to scale the image that the palette is made
        // from.
        assertArrayEquals(new int[]{com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);

        // A one-swatch palette built directly from red; the listener must receive this same
        // instance.
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);

        // Glide keeps its decode format in a private field, which is read here by reflection from
        // the app's Glide instance.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(app)));
    }
}
