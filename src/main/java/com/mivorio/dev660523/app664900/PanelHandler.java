/*
 * Declares abstract decisions and a layout id that a concrete handler must supply; the class
 * itself holds no state and no behaviour.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The hooks that a panel handler answers.
 */
public abstract class PanelHandler {
    protected abstract boolean shouldSkipIntro();

    protected abstract boolean shouldHandleTouch(Activity activity, View v);

    protected abstract int getLayoutId();

    public abstract boolean shouldInterceptChild(Activity activity, ViewGroup parent, int which);
}
