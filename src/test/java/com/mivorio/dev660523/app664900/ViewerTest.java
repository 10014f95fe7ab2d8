/*
 * Drives the photo viewer activity Gallery102101_Content under Robolectric: each test opens it
 * with an optional "index_position" extra, reaches a page's view through the fragment references
 * held by pagerAdapter, and checks its title, caption, captions panel and decoded photo colour.
 * Images arrive only after the main looper runs, so tests that inspect a bitmap first call
 * TestSupport.awaitImages. The captions menu item is exercised across pages, across recreation and
 * while a hiding slide is still running, and SlidingPanel is also checked on its own inside a
 * RelativeLayout.
 */
package com.mivorio.dev660523.app664900;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * With a null position no extra is put, so the activity falls back to its own start page,
     * which the first test expects to be 0; setup() takes the activity through create, start and
     * resume.
     */
    private static ActivityController<Gallery102101_Content> open(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery102101_Content.class);
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery102101_Content.class, intent).setup();
    }

    /**
     * Works only for positions whose fragment the adapter has recorded and still holds; a missing
     * or cleared entry makes this throw instead of returning a view.
     */
    private static View page(Gallery102101_Content activity, int position) {
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /**
     * The cast to BitmapDrawable needs the loaded photo in place, and pixel (1,1) is compared with
     * the photo's entry in TestSupport.PHOTO_COLOURS, allowing 8 per channel for JPEG changes.
     */
    private static void assertPage(View page, int photo, String title, String caption) {
        assertEquals(title, ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.captions_panel).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
        TestSupport.assertColour(TestSupport.PHOTO_COLOURS[photo], bitmap.getPixel(1, 1));
    }

    private static int captions(Gallery102101_Content activity, int position) {
        return page(activity, position).findViewById(R.id.captions_panel).getVisibility();
    }

    @Test
    public void viewerOpensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        Gallery102101_Content activity = open(1).get();
        TestSupport.awaitImages(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Position 1 is the second photo, so its page carries the second colour and the meadow
        // title and caption.
        assertPage(page(activity, 1), 1, "Green meadow", "A meadow in early summer.");

        assertEquals(0, open(null).get().viewPager.getCurrentItem());
    }

    @Test
    public void swipingShowsTheNextPhotoWithTheCurrentCaptionState() throws Exception {
        Gallery102101_Content activity = open(1).get();
        // Moving to page 2 before waiting lets the pager build that page, so its image is loaded
        // by the time awaitImages returns.
        activity.viewPager.setCurrentItem(2);
        TestSupport.awaitImages(activity);
        assertPage(page(activity, 2), 2, "Blue lake", "A still lake under a clear sky.");

        // Captions are hidden while page 2 is current; after moving back to page 0 and running the
        // looper, page 0 must show them hidden as well.
        shadowOf(activity).clickMenuItem(R.id.captions);
        activity.viewPager.setCurrentItem(0);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, captions(activity, 0));
    }

    @Test
    public void captionsItemHidesAndShowsThePanelOnEveryPageAndSurvivesRecreation() {
        ActivityController<Gallery102101_Content> controller = open(0);
        Gallery102101_Content activity = controller.get();
        View current = page(activity, 0);

        // Hiding starts a slide animation on the current page's panel, and the panel stays VISIBLE
        // until that animation ends; nothing draws frames here, so runAnimation steps it by hand.
        shadowOf(activity).clickMenuItem(R.id.captions);
        View panel = current.findViewById(R.id.captions_panel);
        assertNotNull(panel.getAnimation());
        assertEquals(View.VISIBLE, panel.getVisibility());
        runAnimation(panel);
        assertEquals(View.GONE, panel.getVisibility());
        // The neighbouring page is asserted GONE without any animation being run on it.
        assertEquals(View.GONE, captions(activity, 1));

        // The hidden state still holds after recreation, and one more click shows the panel on
        // both pages again.
        activity = controller.recreate().get();
        assertEquals(View.GONE, captions(activity, 0));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions(activity, 0));
        assertEquals(View.VISIBLE, captions(activity, 1));
    }

    @Test
    public void captionsTurnedBackOnFromTheNextPageStayOnAPageStillSlidingOut() {
        Gallery102101_Content activity = open(0).get();
        // Hiding on page 0 starts its slide out, and captions are turned back on from page 1
        // before that slide ends. A second of looper time runs the slide to its end, and page 0
        // must still be VISIBLE, so the end of the older hide must not undo the newer show.
        shadowOf(activity).clickMenuItem(R.id.captions);
        activity.viewPager.setCurrentItem(1);
        shadowOf(activity).clickMenuItem(R.id.captions);

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captions(activity, 0));
    }

    @Test
    public void slidingPanelHidesOffScreenAtOnceAndShowsAtTheParentBottom() {
        // The panel sits in a RelativeLayout so that showing it can set the ALIGN_PARENT_BOTTOM
        // rule on its RelativeLayout.LayoutParams.
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication(), null);
        parent.addView(panel);

        panel.setPanelVisible(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // Clearing the show animation first means the null check below sees only what the hide
        // call did: the panel goes GONE at once with no animation left on it.
        panel.clearAnimation();
        panel.setPanelVisible(false, true);
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(panel.getAnimation());
    }

    /**
     * Runs the view's animation to its end, as the screen's frames would.
     */
    private static void runAnimation(View view) {
        // initialize gives the animation the view's size as both its own and its parent's. The
        // first getTransformation call starts it at the current animation time, and the second,
        // one duration hint later, takes it to its end so its end listener runs.
        Animation animation = view.getAnimation();
        animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.computeDurationHint(), new Transformation());
    }
}
