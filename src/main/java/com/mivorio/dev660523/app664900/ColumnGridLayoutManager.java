package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
	protected int columns;
	
	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
	
	protected final int calculateSpanCount(int defaultValue) {
		RecyclerView rv = this.recyclerViewRef.get();
		if(rv != null) {
			if(rv.getWidth() == 0) {
				// A width of 0 means the view is not laid out yet. The default is returned for
				// now, and the count is recomputed once after the next layout pass.
				rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(rv));
			} else {
				Context context = rv.getContext();
				if(DeviceUtils.useAdaptiveColumns(context)) {
					// Width of the RecyclerView. (Does this work with margins/padding?)
					final int rvWidth = rv.getWidth();
					// Assume that 1/# of screensize/defaultValue is decent size to show grid item.
					final int defaultWidth = DeviceUtils.getScreenWidth(context) / defaultValue;
					int cols = defaultValue;
					int lastDiff = Integer.MAX_VALUE;
					int minDiff = Integer.MAX_VALUE;
					// Limit the number of columns to check.
					// This will have an effectively limit the max number of columns to defaultValue + 9
					for(int i = 0; i < 9; i++) {
						final int columnWidth = rvWidth / (defaultValue + i);
						final int diff = Math.abs(columnWidth - defaultWidth);
						if(diff < lastDiff) {
							// This looks better than previous value. Record it.
							cols = (defaultValue + i);
							lastDiff = diff;
						} else {
							// Previous value looked better. Break because we won't find a better value.
							if(diff > minDiff) {
								break;
							}
						}
						minDiff = diff;
					}
					return cols;
				} else {
					return defaultValue;
				}
			}
		}
		return defaultValue;
	}
	
	@Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<RecyclerView>(view);
        // The count is recalculated on every attach, starting from the last span applied.
        setSpanCount(calculateSpanCount(this.columns));
    }
	
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }
	
	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		// Every span that is set is recorded here, so the next recalculation starts from the
		// current count.
		this.columns = spanCount;
	}
	
	protected final class SpanUpdateListener
    implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            RecyclerView v = this.recyclerView;
            // The listener removes itself so it runs only once; the removal method's name differs
            // before Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ((GridLayoutManager) this.recyclerView.getLayoutManager())
            .setSpanCount(ColumnGridLayoutManager.this.calculateSpanCount(ColumnGridLayoutManager.this.columns));
        }
    }
}
