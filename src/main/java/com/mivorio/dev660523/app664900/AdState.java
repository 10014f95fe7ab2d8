/*
 * Four int codes, 0 to 3, that select when an interstitial's pending action runs relative to the
 * ad's display.
 */
package com.mivorio.dev660523.app664900;

/**
 * When an interstitial's pending action runs.
 */
public final class AdState {
    public static final int ACTION_IMMEDIATE = 0;
    public static final int ACTION_BEFORE_SHOW = 1;
    public static final int ACTION_AFTER_SHOW = 2;
    public static final int ACTION_AFTER_DISMISS = 3;
}
