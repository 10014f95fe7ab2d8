/*
 * Checks the app's small view helpers one at a time under Robolectric with native graphics: each
 * test builds the component directly, often with attributes from Robolectric.buildAttributeSet,
 * and checks measured sizes, filter colours, span counts, offsets or pixels drawn into a bitmap.
 * AspectRatioImageView is measured against a 100 by 50 drawable, ColumnGridLayoutManager is
 * attached to a laid-out RecyclerView under different screen qualifiers, and the menu tint and
 * placeholder drawable are rendered so their pixels can be read back.
 */
package com.mivorio.dev660523.app664900;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The 100 by 50 shape gives a 2:1 ratio; adjust names the side the view may derive, and
     * parentId points at the pref_content ancestor that only the capped case below supplies.
     */
    private AspectRatioImageView aspect(String adjust, String widthRatio) {
        AspectRatioImageView view = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, adjust)
                .addAttribute(R.attr.parentId, "@id/pref_content")
                .addAttribute(R.attr.widthRatio, widthRatio)
                .build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        view.setImageDrawable(drawable);
        return view;
    }

    private static void assertMeasured(int width, int height, View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void aspectRatioImageViewSizesItselfFromItsDrawable() {
        int upTo1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // With width exactly 300 and height adjustable, the height is 300 × 50 / 100 = 150.
        assertMeasured(300, 150, aspect("height", "1"), exactly(300), upTo1000);
        // Here the exact height 200 drives the width: 200 × 100 / 50 = 400, inside the 1000 limit.
        assertMeasured(400, 200, aspect("width", "1"), upTo1000, exactly(200));
        // With both sides adjustable and both exact at 300, the width is kept and the height
        // derived, giving 300 by 150.
        assertMeasured(300, 150, aspect("height|width", "1"), exactly(300), exactly(300));
        // In a vertical scroll view the height is unspecified, so the width alone sets the size.
        assertMeasured(300, 150, aspect("height|width", "1"), exactly(300), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // The ancestor with id pref_content is 400 wide through its layout params; the expected
        // height 100 equals 400 × 0.5 = 200 halved by the 2:1 ratio, whereas the view's own 600
        // width would give 300.
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pref_content);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        AspectRatioImageView capped = aspect("height", "0.5");
        ancestor.addView(capped);
        assertMeasured(600, 100, capped, exactly(600), upTo1000);
    }

    /**
     * Fails with ClassCastException if the view's colour filter is not a PorterDuffColorFilter.
     */
    private static int tint(TintableImageView view) {
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    @Test
    public void tintableImageViewTintsFromItsAttributeFollowingState() {
        TintableImageView view = new TintableImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@color/abc_secondary_text_material_light").build());
        ColorStateList tints = AppCompatResources.getColorStateList(app, R.color.abc_secondary_text_material_light);

        // Enabled, the view takes the list's default colour; once disabled it takes the colour for
        // an empty state set, a state without enabled, which must differ from the default.
        assertEquals(tints.getDefaultColor(), tint(view));
        view.setEnabled(false);
        assertEquals(tints.getColorForState(new int[0], 0), tint(view));
        assertTrue(tint(view) != tints.getDefaultColor());
    }

    private int columns(int gridWidth) {
        // Laying out the RecyclerView gives it the width the manager fits columns into; the
        // manager starts from 3 columns and the count is read after it attaches.
        RecyclerView grid = new RecyclerView(app);
        grid.layout(0, 0, gridWidth, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 3);
        manager.onAttachedToWindow(grid);
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp-mdpi")
    public void columnGridFitsColumnsOfAScreenThirdOnALargeScreen() {
        // At mdpi 1440 pixels are 1440 dp; a third of the 720 dp screen is 240 dp, and 1440 / 240
        // gives 6 columns.
        assertEquals(6, columns(1440));
    }

    @Test
    public void columnGridKeepsItsDefaultOnAPhone() {
        // Under the default phone qualifiers the same 1440 pixel grid keeps its 3 columns.
        assertEquals(3, columns(1440));
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void spacingPadsItemsAndTheirParent() {
        // mdpi fixes the density at 1, so the expected values below are the same in pixels and dp.
        RecyclerView grid = new RecyclerView(app);
        Rect offsets = new Rect();
        // Asking for one item's offsets also pads the grid itself and turns off clipToPadding, so
        // items can draw into that padding while scrolling.
        new SpacingItemDecoration(app).getItemOffsets(offsets, new View(app), grid, new RecyclerView.State());
        assertEquals(new Rect(2, 2, 2, 2), offsets);
        assertEquals(2, grid.getPaddingBottom());
        assertFalse(grid.getClipToPadding());
    }

    /**
     * Sizes the drawable to the whole bitmap before drawing, so pixels can be read at known
     * positions.
     */
    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void menuIconIsTintedInItsOwnCopy() {
        ShapeDrawable icon = new ShapeDrawable();
        icon.getPaint().setColor(Color.WHITE);
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(icon);
        // This drawable shares the icon's constant state; it staying white after the tint shows
        // the red went only to the item's own copy.
        Drawable sameResource = icon.getConstantState().newDrawable();

        MenuIconTinter.tintIcon(item, Color.RED);

        assertEquals(Color.RED, draw(item.getIcon(), 4, 4).getPixel(2, 2));
        assertEquals(Color.WHITE, draw(sameResource, 4, 4).getPixel(2, 2));
    }

    @Test
    public void placeholderIsOneCachedGradientDarkeningDownwards() {
        // Both calls return the same instance, so the drawable is built once and cached.
        Drawable placeholder = PlaceholderDrawables.getPlaceholder();
        assertSame(placeholder, PlaceholderDrawables.getPlaceholder());

        // A 1 by 120 strip is enough for a vertical gradient: alpha is 0 at the top row, under 60
        // in the middle and over 200 at the bottom.
        Bitmap bitmap = draw(placeholder, 1, 120);
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertTrue(Color.alpha(bitmap.getPixel(0, 60)) < 60);
        assertTrue(Color.alpha(bitmap.getPixel(0, 119)) > 200);
    }
}
