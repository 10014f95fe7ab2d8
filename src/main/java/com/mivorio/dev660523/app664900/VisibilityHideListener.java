package com.mivorio.dev660523.app664900;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Listener designed to set visibility to GONE for the passed in view after an animation finishes.
 */
final class VisibilityHideListener implements Animation.AnimationListener {
    /**
     * Weak so the listener never keeps the view alive; if it has been collected, the end callback
     * does nothing.
     */
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityHideListener(View view) {
        viewRef = new WeakReference<>(view);
        visibility = View.GONE;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (null != view) {
            // Applied only at animation end, so the view stays visible while the animation plays.
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
