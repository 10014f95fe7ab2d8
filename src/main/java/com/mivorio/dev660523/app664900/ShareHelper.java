package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper: through the system's "set as" chooser, with the direct set as
 * the fallback when no chooser can start.
 */
final class ShareHelper {

    static boolean supportsSetAsChooser() {
        return true;
    }

    static boolean hasWallpaperFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
