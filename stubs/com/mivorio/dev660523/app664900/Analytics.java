/*
 * Stand-in for the analytics service, which is not part of this app: the on/off state is kept in
 * the default shared preferences, and while it is on, screens and events go to the log.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

final class Analytics {
    private static final String TAG = "Analytics";
    private static final String KEY_ENABLED = "analytics_enabled";

    static boolean isAvailable() {
        return true;
    }

    static void setEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    static void onActivityStart(Activity activity, String screenName) {
        log(activity, "start " + screenName);
    }

    static void onActivityStop(Activity activity) {
        log(activity, "stop " + activity.getClass().getSimpleName());
    }

    static void logEvent(String category, String action) {
        log(MivorioApplication.getInstance(), category + ": " + action);
    }

    static void logEventWithLabel(String category, String action, String label) {
        log(MivorioApplication.getInstance(), category + ": " + action + " (" + label + ")");
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void log(Context context, String message) {
        if (preferences(context).getBoolean(KEY_ENABLED, true)) {
            Log.i(TAG, message);
        }
    }
}
