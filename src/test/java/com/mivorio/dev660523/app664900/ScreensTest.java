/*
 * Robolectric tests of the screens built on MivorioActivity and of two helpers. Two test
 * dashboards, one with the key "none" and one with another key, show that the licence check either
 * lets a screen open or finishes it before its layout is set. Other tests use the options menu for
 * settings, about, up and share, and check which keys the analytics preference writes. The
 * interstitial test replays show, finishShow and finishDismiss against a shared log to fix where
 * the pending action runs for each AdState value. The last test drives the audio receiver through
 * static fields that it shares with the test.
 */
package com.mivorio.dev660523.app664900;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Minimal concrete dashboard: licensed through the key "none", it reports itself as home, and
     * it uses the preferences layout only to get a toolbar.
     */
    public static class RootDashboard extends DashboardActivity {
        @Override
        protected String getActivityType() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean isHomeActivity() {
            return true;
        }

        @Override
        protected boolean isLicensed() {
            // The key "none" passes LicenseChecker, so this screen stays open.
            return new LicenseChecker().check(this, "none");
        }

        @Override
        public String[] getActivityClasses() {
            return new String[0];
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.preferences_layout);
            // setupNavigation looks up the toolbar in the layout, so it must run after
            // setContentView.
            setupNavigation();
        }

        @Override
        protected boolean isRootScreen() {
            return true;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }
    }

    /**
     * The same screen with a key other than "none", which LicenseChecker refuses.
     */
    public static class KeyedDashboard extends RootDashboard {
        @Override
        protected boolean isLicensed() {
            return new LicenseChecker().check(this, "A1B2-C3D4");
        }
    }

    /**
     * Returns null for a screen that finished before its layout was set.
     */
    private static Toolbar toolbar(MivorioActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    @Test
    public void screensOpenBehindTheirLicenceWithTitleAndUpArrow() {
        Gallery102101 grid = Robolectric.buildActivity(Gallery102101.class).setup().get();
        // The navigation icon is the up arrow that setupNavigation enables for a screen that is
        // not home.
        assertEquals("Photo Gallery", toolbar(grid).getTitle());
        assertNotNull(toolbar(grid).getNavigationIcon());
        Gallery102101_Content viewer = Robolectric.buildActivity(Gallery102101_Content.class).setup().get();
        assertEquals("Photo Gallery", toolbar(viewer).getTitle());
        assertNotNull(toolbar(viewer).getNavigationIcon());

        // onCreate finishes the screen before setContentLayout, so the refused screen has no
        // toolbar.
        KeyedDashboard keyed = Robolectric.buildActivity(KeyedDashboard.class).setup().get();
        assertTrue(keyed.isFinishing());
        assertNull(toolbar(keyed));
    }

    @Test
    public void optionsMenuOpensSettingsShowsAboutAndGoesUp() {
        Gallery102101 grid = Robolectric.buildActivity(Gallery102101.class).setup().get();

        shadowOf(grid).clickMenuItem(R.id.preferences);
        Intent settings = shadowOf(grid).getNextStartedActivity();
        assertEquals(MivorioPreferencesActivity.class.getName(), settings.getComponent().getClassName());

        shadowOf(grid).clickMenuItem(R.id.about);
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The about message is the resource text with the package's version name inserted.
        assertEquals("Version 1.0", about.getText().toString());

        // The home item goes through the shared menu handling, which finishes the screen.
        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void settingsKeepTheAnalyticsChoiceAndCloseFromHome() {
        MivorioPreferencesActivity settings = Robolectric.buildActivity(MivorioPreferencesActivity.class).setup().get();
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // Settings shows its own title and an up arrow, as the other screens do.
        assertEquals("Settings", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.pref_content);
        // Runs the queued main-thread work so the preference fragment builds its list before a row
        // is clicked.
        shadowOf(settings.getMainLooper()).idle();

        // The first row is the analytics checkbox, and clicking it turns it on.
        fragment.getListView().getChildAt(0).performClick();

        assertTrue(((CheckBoxPreference) fragment.findPreference("enable_analytics")).isChecked());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(preferences.getBoolean("enable_analytics", false));
        // With a default of true, a false result shows that analytics_enabled holds a stored
        // false, separate from the checked enable_analytics.
        assertFalse(preferences.getBoolean("analytics_enabled", true));

        shadowOf(settings).clickMenuItem(android.R.id.home);
        // Home closes settings in the same way as the other screens.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rootDashboardSharesTheAppWithoutAnUpArrow() {
        RootDashboard dashboard = Robolectric.buildActivity(RootDashboard.class).setup().get();
        // A home screen gets no up arrow.
        assertNull(toolbar(dashboard).getNavigationIcon());

        shadowOf(dashboard).clickMenuItem(R.id.share);

        // The share item starts a system chooser that wraps the plain-text send intent built by
        // ShareUtils.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Happy Wallpaper: https://play.google.com/store/apps/details?id=com.mivorio.dev660523.app664900",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Scripted interstitial: it can always show and is always ready, its ad state is fixed, and
     * tryShow logs "shown" and returns whether the show succeeded.
     */
    private static class Interstitial extends InterstitialHelperBase {
        private final int state;
        private final boolean shows;
        private final List<String> log;

        Interstitial(int state, boolean shows, List<String> log) {
            this.state = state;
            this.shows = shows;
            this.log = log;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean canShow(android.app.Activity activity) {
            return true;
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean tryShow() {
            log.add("shown");
            return shows;
        }
    }

    /**
     * Runs one sequence and returns the log as text: show with an action that logs "action", then
     * finishShow if asked, then always finishDismiss, each callback logged before it is called.
     * The position of "action" in the log shows when the action ran.
     */
    private static String play(int state, boolean shows, boolean finishShow) {
        List<String> log = new ArrayList<>();
        Interstitial interstitial = new Interstitial(state, shows, log);
        interstitial.show(() -> log.add("action"));
        if (finishShow) {
            log.add("finishShow");
            interstitial.finishShow();
        }
        log.add("finishDismiss");
        interstitial.finishDismiss();
        return log.toString();
    }

    @Test
    public void interstitialRunsThePendingActionOnceWhereItsStateSays() {
        // BEFORE_SHOW runs the action before tryShow.
        assertEquals("[action, shown, finishShow, finishDismiss]", play(AdState.ACTION_BEFORE_SHOW, true, true));
        // IMMEDIATE runs it right after a successful show, before either callback.
        assertEquals("[shown, action, finishShow, finishDismiss]", play(AdState.ACTION_IMMEDIATE, true, true));
        // AFTER_SHOW waits for finishShow, and without it, as the next line shows, the action
        // never runs.
        assertEquals("[shown, finishShow, action, finishDismiss]", play(AdState.ACTION_AFTER_SHOW, true, true));
        assertEquals("[shown, finishDismiss]", play(AdState.ACTION_AFTER_SHOW, true, false));
        // AFTER_DISMISS runs it on finishDismiss, whether or not finishShow came first.
        assertEquals("[shown, finishDismiss, action]", play(AdState.ACTION_AFTER_DISMISS, true, false));
        assertEquals("[shown, finishShow, finishDismiss, action]", play(AdState.ACTION_AFTER_DISMISS, true, true));
        // After a failed show the action runs at once after tryShow, and neither later callback
        // runs it again.
        assertEquals("[shown, action, finishShow, finishDismiss]", play(AdState.ACTION_AFTER_DISMISS, false, true));
    }

    @Test
    public void audioReceiverTakesThePendingItemOnAPauseOnlyWhileAudioIsPaused() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // An AudioItem created from an empty parcel; the test checks only its identity.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Intent paused = new Intent("").putExtra("", "Paused");

        InterstitialHelperBase.pendingAudioItem = item;
        InterstitialHelperBase.audioPaused = false;
        // While audio is not marked paused, a Paused broadcast leaves the pending item in place.
        receiver.onReceive(app, paused);
        assertSame(item, InterstitialHelperBase.pendingAudioItem);

        InterstitialHelperBase.audioPaused = true;
        // Once audio is marked paused, the same broadcast clears the flag.
        receiver.onReceive(app, paused);
        assertFalse(InterstitialHelperBase.audioPaused);
        // The item and the state share the extra "", so a pause carries no item.
        assertNull(InterstitialHelperBase.pendingAudioItem);

        try {
            // "Playing" is not a PlaybackState value, and the receiver throws
            // IllegalArgumentException instead of ignoring it.
            receiver.onReceive(app, new Intent("").putExtra("", "Playing"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
