/*
 * Bottom-anchored panel whose shown state lives in a flag kept apart from the view's visibility,
 * so a call that asks for the current state returns at once. Showing re-anchors the view to the
 * bottom of a RelativeLayout and makes it VISIBLE, sliding it up by its own height when asked. An
 * animated hide slides the panel down while a fade loaded from resources plays, and hideListener
 * sets GONE at the end. The animationDuration attribute sets the duration.
 */
package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A linear layout that sticks to the bottom of the host RelativeLayout.
 * It can be shown or hidden programmatically and animates in or out from the bottom.
 */
public class SlidingPanel extends LinearLayout {
    /**
     * Starts false, so the first call to hide returns at once even when the layout shows the
     * panel.
     */
    private boolean visible = false;
    private Animation fadeAnimation = null;

    private int animationDuration = 300;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing animationDuration falls back to 300 ms.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        this.animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelVisible(boolean visible, boolean animate) {
        if (visible == this.visible) { return; }
        // True when any part of the panel is on screen. A hide while the panel is off screen skips
        // the animation and goes straight to GONE.
        boolean wasVisible = getLocalVisibleRect(new Rect());
        AnimationSet animation = new AnimationSet(true);
        this.visible = visible;
        Animation translationAnimation = null;

        if (this.visible) {
            // These new params replace any existing ones, including margins; the bottom rule only
            // works inside a RelativeLayout parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);
            // A hide that is still sliding out would set GONE when it ends.
            clearAnimation();
            setVisibility(View.VISIBLE);
            if (animate) {
                // getHeight() is 0 before the first layout, so a show before then slides over no
                // distance.
                translationAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else if (animate && wasVisible) {
            translationAnimation = new TranslateAnimation(0, 0, 0, getHeight());
            translationAnimation.setAnimationListener(hideListener);
            // The same fadeAnimation instance is reused for every animated hide.
            animation.addAnimation(fadeAnimation);
        } else {
            setVisibility(View.GONE);
        }

        if (animate && translationAnimation != null) {
            animation.addAnimation(translationAnimation);
            // Setting duration on the set pushes it to every child, which overrides any duration
            // the fade resource has. The set was built with shared interpolator on, so the next
            // line applies to both children.
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateInterpolator(1.f));
            startAnimation(animation);
        }
    }

    static class SavedState extends BaseSavedState {
        int visibility;

        private SavedState(Parcel in) {
            super(in);
            // Reads the fields in the same order writeToParcel writes them: first the super state,
            // then visibility.
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) { return new SavedState(in); }
                    public SavedState[] newArray(int size) { return new SavedState[size]; }
                };
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs only when a hide animation ends. A show calls clearAnimation first, so a
            // pending hide does not hide the panel it has just shown.
            setVisibility(View.GONE);
        }
    };
}
