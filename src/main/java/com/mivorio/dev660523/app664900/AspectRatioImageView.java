/*
 * Image view that sizes itself from its drawable's intrinsic aspect ratio, filling the available
 * space on one or both sides. The constructor reads the adjust mask, an optional ancestor id and
 * width and height ratios from XML attributes. onMeasure first works out the space the measure
 * specs allow and may shrink it to a fraction of a named ancestor's size. It then turns that space
 * into EXACTLY specs scaled to the drawable before handing them to ImageView.
 */
package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView that allows specifies its width and/or height based on explicit aspect ratios.
 */
public class AspectRatioImageView
extends ImageView {
	
	/**
	 * Set from the adjust mask; when neither is set, measuring is left entirely to ImageView.
	 */
	private final boolean adjustHeight;
	private final boolean adjustWidth;
	/**
	 * Id of an ancestor whose size, scaled by widthRatio and heightRatio, caps this view; -1 when
	 * the attribute is absent, which skips the ancestor search.
	 */
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;
	
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView,
				defStyle, 0);
		
		// adjust is a bit mask: 1 adjusts the height, 2 the width, and 3 adjusts both.
		adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
		adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
		parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int padWidth = getPaddingLeft() + getPaddingRight();
		int padHeight = getPaddingTop() + getPaddingBottom();
		
		// An UNSPECIFIED side, e.g. the height inside a vertical scroll view, sets no limit.
		double maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : widthSize - padWidth;
		double maxHeight = heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : heightSize - padHeight;
		// The ancestor search runs only when an id is given and at least one ratio differs from
		// 1.0, so ratios of 1.0 and 1.0 never cap by the ancestor.
		if(parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
			// Get the parent layout
			ViewParent viewParent = getParent();
			// Walks up the parents until one has the matching id; the break below stops at the
			// nearest match.
			while(viewParent != null) {
				View view = (View) viewParent;
				if(view.getId() == parentId) {
					ViewGroup.LayoutParams params = view.getLayoutParams();
					if(params != null) {
						double parentWidth = 0;
						
						// A positive layout width is an explicit pixel size; MATCH_PARENT and
						// WRAP_CONTENT are negative, so the measured width is used instead, and 0
						// means no cap. E.g. width 600 with widthRatio 0.5 and 20 px padding gives
						// 280.
						if(params.width > 0) {
							parentWidth = (params.width * widthRatio) - padWidth;
						} else if(view.getMeasuredWidth() > 0) {
							parentWidth = (view.getMeasuredWidth() * widthRatio) - padWidth;
						}
						
						double parentHeight = 0;
						if(params.height > 0) {
							parentHeight = (params.height * heightRatio) - padHeight;
						} else if(view.getMeasuredHeight() > 0) {
							parentHeight = (view.getMeasuredHeight() * heightRatio) - padHeight;
						}
						
						// The ancestor can only tighten the limit, never widen it.
						if(parentHeight > 0 && maxHeight > parentHeight) {
							maxHeight = parentHeight;
						}
						if(parentWidth > 0 && maxWidth > parentWidth) {
							maxWidth = parentWidth;
						}
					}
					break;
				}
				viewParent = view.getParent();
			}
		}
		
		Drawable d = getDrawable();
		if(d != null) {
			double pw;
			double ph;
			if(adjustHeight && adjustWidth) {
				// Adjust Both Height and Width
				pw = d.getIntrinsicWidth();
				ph = d.getIntrinsicHeight();
				
				// Drawables without an intrinsic size (-1), or with no limit on either side, fall
				// back to normal measuring.
				if(pw > 0 && ph > 0 && Math.min(maxWidth, maxHeight) < Double.POSITIVE_INFINITY) {
					// Scale factor that fits the drawable inside both limits. E.g. a 200x100
					// drawable with 400x300 allowed gives sw = 2, sh = 3 and r = 2, so 400x200
					// plus padding; adding 0.5 rounds to the nearest pixel. An infinite limit
					// makes its factor infinite, so min picks the other one.
					double sw = Math.abs(maxWidth/pw);
					double sh = Math.abs(maxHeight/ph);
					
					double r = Math.min(sw, sh);
					
					super.onMeasure(
							MeasureSpec.makeMeasureSpec( padWidth + (int)(pw * r + 0.5), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec( padHeight + (int)(ph * r + 0.5), MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if(adjustHeight) {
				// Adjust Height only
				pw = d.getIntrinsicWidth();

				if(pw > 0 && maxWidth < Double.POSITIVE_INFINITY) {
					// The width spec is kept, and height = maxWidth * intrinsicHeight /
					// intrinsicWidth; e.g. 300 wide with a 200x100 drawable gives 150 plus
					// vertical padding.
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec( padHeight + (int)( maxWidth * d.getIntrinsicHeight()/pw + 0.5), MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if(adjustWidth) {
				// Adjust Width only
				ph = d.getIntrinsicHeight();

				if(ph > 0 && maxHeight < Double.POSITIVE_INFINITY) {
					// Mirror of the height case: width = maxHeight * intrinsicWidth /
					// intrinsicHeight, and the height spec is kept.
					super.onMeasure(MeasureSpec.makeMeasureSpec( padWidth + (int)( maxHeight * d.getIntrinsicWidth()/ph + 0.5), MeasureSpec.EXACTLY), heightMeasureSpec);
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				// Don't adjust
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}	
}
