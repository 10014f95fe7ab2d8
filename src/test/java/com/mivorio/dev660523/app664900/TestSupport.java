package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

final class TestSupport {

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
}
