package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Menu helpers shared between the activities of this app.
 */
final class MenuActions {
    /**
     * Given an activity from this app return an index of the menu position.
     *
     * @param activity An activity from this app
     * @return The index into the activity menu for this activity if found, or -1;
     */
    static int findActivityIndex(Context activity) {
        // Entries are class names relative to the package. Only an exact match of the full class
        // name counts, so subclasses return -1. Array order gives the menu index.
        String[] activityClasses = activity.getResources().getStringArray(R.array.activity_000_classes);
        String name = activity.getClass().getName();
        String prefix = activity.getPackageName() + ".";
        for (int i = 0, n=activityClasses.length; i < n; i++) {
            if (name.equals(prefix + activityClasses[i])) { return i; }
        }
        return -1;
    }


    /**
     * Process an options menu item.
     *
     * @param activity An activity from this app
     * @param item The item that was clicked
     * @return Whether the item has been handled
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.preferences: {
                Intent prefIntent = new Intent(activity, MivorioPreferencesActivity.class);
                // If the preferences screen is already in the task, the activities above it are
                // closed instead of a second copy stacking up.
                prefIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(prefIntent);
                return true;
            }
            case R.id.about:
                return AppNavigation.showAbout(activity);
            case android.R.id.home:
                return AppNavigation.navigateUp(activity);
        }
        // Unknown ids return false so the caller can fall back to default handling.
        return false;
    }
}
