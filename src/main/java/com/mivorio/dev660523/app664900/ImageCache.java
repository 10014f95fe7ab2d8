/*
 * Keeps one process-wide memory cache of asset images, keyed by asset path, and decodes misses on
 * a single background thread. loadDrawable returns a hit at once. On a miss it returns null, opens
 * the asset, decodes it through SampledBitmapDecoder and posts back to the main thread. There the
 * drawable is put in the cache and handed to the callback, so the cache is only written on the
 * main thread. When the asset cannot be opened or decoded, nothing is cached and the callback is
 * never called.
 */
package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cache of decoded asset images for the whole app. Images are decoded in the background.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so queued decodes run one after another in request order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Sized in kilobytes: an eighth of the memory the app may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Reports each entry in kilobytes to match the capacity's unit; a 1000 by 1000
                    // ARGB_8888 bitmap is 4,000,000 bytes, counted as 3906, and with 256 MB of
                    // maximum memory the cap is 32768.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so an activity passed by the first caller is
            // not retained by the singleton.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting to decode it; the callback then gets it.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoader.Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            decoder.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = context.getAssets().open(assetPath)) {
                        bitmap = SampledBitmapDecoder.decodeSampled(in);
                    } catch (IOException e) {
                        // The failure leaves bitmap null, so the check below skips both the cache
                        // write and the callback.
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        // The cache write and the callback run on the main thread, so the callback
                        // may update views directly.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cache.put(assetPath, drawable);
                                callback.onImageLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }
}
