/*
 * Gives every RecyclerView item a 2 dp gap on each side and pads the RecyclerView by the same
 * amount without clipping. The outer edges get 4 dp (padding plus offset), the same as the gap
 * between two items (offset plus offset).
 */
package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        super();
        Resources r = context.getResources();
        float px = 2 * r.getDisplayMetrics().density;
        // Rounds 2 dp to the nearest pixel: at density 2.625, 5.25 + 0.5 truncates to 5 px.
        spacing = (int) (px + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left padding is checked, so the padding is set once and then left alone unless
        // something changes the left value.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
