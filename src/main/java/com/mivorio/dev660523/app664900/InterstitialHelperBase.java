package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Holds at most one pending action and runs it once, at the point chosen by getAdState().
 */
abstract public class InterstitialHelperBase {

    /**
     * These fields are static, so they are shared by all helper instances and by the receiver.
     */
    static Context context = null;
    static AudioServiceReceiver receiver = null;
    static AudioItem pendingAudioItem = null;
    static boolean audioPaused = false;


    private Runnable pendingAction;

    boolean isEnabled = true;

    private void runPendingAction() {

        if (pendingAction != null) {
            // The action is cleared only after run() returns, so if run() throws it stays pending.
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean canShow(Activity activity);

    protected void onActivityAttached(Activity activity) {}

    protected abstract boolean isReady();

    protected abstract boolean tryShow();

    /**
     * Attempts to show an interstitial. Depending on {@link #getAdState()}, the pending
     * action is run and the banner refreshed before the attempt, or after it when the
     * interstitial was not shown or the state asks for it.
     * @param action Pending action to execute.
     * @return True if the interstitial was shown, false if not.
     */
    public final boolean show(Runnable action) {

        // Replaces any earlier action that was never run.
        pendingAction = action;

        if (getAdState() == AdState.ACTION_BEFORE_SHOW) {
            runPendingAction();
            AdManager.refresh();
        }

        boolean interstitialShown = tryShow();

        // With ACTION_BEFORE_SHOW the action has already run and been cleared, so this only
        // refreshes the banner again.
        if (!interstitialShown || getAdState() == AdState.ACTION_IMMEDIATE) {
            runPendingAction();
            AdManager.refresh();
        }

        return interstitialShown;
    }

    /**
     * Completes showing an interstitial: runs the pending action if the state is
     * {@link AdState#ACTION_AFTER_SHOW}, then refreshes {@link AdManager}.
     */
    protected final void finishShow() {

        // For ACTION_AFTER_DISMISS the action waits for finishDismiss, when the ad is gone.
        if (getAdState() == AdState.ACTION_AFTER_SHOW) {
            runPendingAction();
        }

        AdManager.refresh();
    }

    /**
     * Completes dismissing an interstitial: runs the pending action if the state is
     * {@link AdState#ACTION_AFTER_DISMISS}, then refreshes {@link AdManager}.
     */
    protected final void finishDismiss() {
        if (getAdState() == AdState.ACTION_AFTER_DISMISS) {
            runPendingAction();
        }

        AdManager.refresh();
    }

    static public class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String operation = intent.getStringExtra("");

                    // valueOf throws IllegalArgumentException for a name that is not a
                    // PlaybackState constant, and NullPointerException when the extra is missing.
                    switch (AudioService.PlaybackState.valueOf(operation)) {

                        case Paused:
                            // The item is taken only when audioPaused was set beforehand. The flag
                            // is then cleared, so a later pause broadcast is ignored.
                            if (audioPaused) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
