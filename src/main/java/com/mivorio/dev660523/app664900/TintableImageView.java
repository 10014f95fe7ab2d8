package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Allows to specify a color filter tint on ImageView, including state dependent colors.
 */
public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * The tint is first read as a resource id and resolved to a color list; without an id it is
     * read directly as a color list. A NotFoundException leaves tintList null, so no tint is
     * applied.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (context != null) {
            try {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int tintId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (tintId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, tintId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                }
                a.recycle();
                applyTint();
            } catch (Resources.NotFoundException ignore) {}
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only stateful lists change color with state; a single color was already applied at init.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // Color 0 is used when no state matches. SRC_IN paints the color through the image's
            // own alpha.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }
}
