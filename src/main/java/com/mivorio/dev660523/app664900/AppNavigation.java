/*
 * Static helpers that the screens' menu handling calls with the current activity: an about dialog
 * that shows the installed package's version name, going up by finishing the activity, and
 * starting a given intent. The boolean helpers always return true, so a menu handler can return
 * their result directly to mark the item as handled.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

/**
 * Navigation shared by the screens' menus.
 */
final class AppNavigation {

    /**
     * Shows a dialog with the app's name and version.
     */
    static boolean showAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package's own info cannot be found, the dialog shows an empty version instead
            // of failing.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_message, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    static boolean navigateUp(Activity activity) {
        activity.finish();
        return true;
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
