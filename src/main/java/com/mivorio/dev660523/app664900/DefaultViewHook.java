/*
 * Gives PanelHandler a fixed default whose four overrides ignore their arguments and return
 * constants, so the result never depends on the activity, parent, index or view passed in.
 */
package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * No-op handler: every hook declines and no layout is supplied.
 */
public final class DefaultViewHook extends PanelHandler
{
    @Override
    protected final boolean shouldSkipIntro()
    {
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        // Zero is never a valid Android resource id, so it stands for no layout.
        return 0;
    }

    @Override
    public final boolean shouldInterceptChild(final Activity activity, 
                                              final ViewGroup parent, 
                                              int index)
    {
        return false;
    }

    @Override
    protected final boolean shouldHandleTouch(final Activity activity, 
                                              final View view)
    {
        return false;
    }
}
