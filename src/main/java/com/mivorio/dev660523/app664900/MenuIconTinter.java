/*
 * Tints a menu item's icon in place with one colour, and does nothing when the item or its icon is
 * null.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                Drawable tintableDrawable = DrawableCompat.wrap(icon);
                // mutate() keeps the tint from reaching other drawables that share this icon's
                // constant state.
                DrawableCompat.setTint(tintableDrawable.mutate(), color);
                menuItem.setIcon(tintableDrawable);
            }
        }
    }
}
