/*
 * ViewPager subclass that can be inflated from layout XML through its two-argument constructor;
 * setCurrentPage only forwards to setCurrentItem, and the class holds a package-visible page
 * listener slot.
 */
package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer once a page is selected.
     */
    ViewPager.OnPageChangeListener pendingPageListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
