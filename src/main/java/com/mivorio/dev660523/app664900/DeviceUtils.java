package com.mivorio.dev660523.app664900;

import android.content.Context;

final class DeviceUtils {

    /**
     * True on a large screen, whose smallest width is at least 600dp.
     */
    static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
