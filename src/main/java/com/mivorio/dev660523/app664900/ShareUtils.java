/*
 * Static share helpers: a flag that always reports wallpaper as enabled, and a builder that wraps
 * a plain-text send intent in a system chooser titled from resources. The send intent carries the
 * app's name as its subject and a store link built from the package name.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.content.Intent;

final class ShareUtils {

    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser to share the app's name and its store link as text.
     */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
