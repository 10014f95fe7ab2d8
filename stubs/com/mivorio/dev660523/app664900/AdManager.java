/*
 * Stand-in for the ad network, which is not part of this app: no ad is loaded, and the space
 * that a screen keeps for ads is hidden.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdManager {

    static void loadAds(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    static void showContentAd(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    static void onScreenCreated() {
    }

    static void refresh() {
    }

    private static void hide(LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
