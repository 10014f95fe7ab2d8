/*
 * Overrides each of the four PanelHandler hooks shown to answer false or 0: no intro skip, no
 * touch handling, no child interception and a layout id of 0.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerY extends PanelHandler {
    @Override
    protected boolean shouldSkipIntro() {
        return false;
    }

    @Override
    protected boolean shouldHandleTouch(Activity activity, View v) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean shouldInterceptChild(Activity activity, ViewGroup parent, int which) {
        return false;
    }
}
