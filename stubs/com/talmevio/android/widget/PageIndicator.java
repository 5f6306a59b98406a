// Stand-in for the maker's widget library: a row of dots, one per page, the active one coloured.
package com.talmevio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float gap;
	private int pageCount;
	private int activePage;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		gap = 8 * density;
	}

	public void setPageCount(int count) {
		pageCount = Math.max(0, count);
		requestLayout();
		invalidate();
	}

	/** Marks the page at index as active; an index outside the pages marks none. */
	public void setActivePage(int index) {
		activePage = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) Math.ceil(pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap)
				+ getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowWidth = pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap;
		float x = (getWidth() - rowWidth) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < pageCount; i++) {
			paint.setColor(i == activePage ? 0xFF3A8EE6 : 0xFFBBBBBB);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}
}
