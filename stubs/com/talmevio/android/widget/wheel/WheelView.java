// Stand-in for the maker's widget library: a vertical wheel for picking one item of an adapter.
package com.talmevio.android.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talmevio.android.widget.wheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item in the middle of five equal rows, with its neighbours above and below;
 * dragging moves the current item. Without a fixed height the wheel is five rows of 40dp.
 * getCurrentItem() is 0 while there is no adapter. setCurrentItem with an index outside the items
 * wraps around on a cyclic wheel and is ignored on any other. Changing the adapter keeps the
 * current index.
 */
public class WheelView extends LinearLayout {

	/** Rows above and below the middle row. */
	private static final int SIDE_ROWS = 2;
	private static final int ROWS = 2 * SIDE_ROWS + 1;

	private final int defaultRowHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private float dragStartY;
	private int dragStartItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		defaultRowHeight = Math.round(40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			int height = ROWS * defaultRowHeight;
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		rebuildRows();
	}

	public int getCurrentItem() {
		return adapter == null ? 0 : currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** The change is immediate; animated is accepted for callers but not used. */
	public void setCurrentItem(int index, boolean animated) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuildRows();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuildRows();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = itemCount();
		if (!isEnabled() || count == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragStartY = event.getY();
			dragStartItem = currentItem;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Dragging up by one row height moves to the next item.
			int rowHeight = getHeight() > 0 ? getHeight() / ROWS : defaultRowHeight;
			int target = dragStartItem + Math.round((dragStartY - event.getY()) / rowHeight);
			if (!cyclic) {
				target = Math.max(0, Math.min(count - 1, target));
			}
			setCurrentItem(target);
			return true;
		default:
			return true;
		}
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void rebuildRows() {
		removeAllViews();
		int count = itemCount();
		if (count == 0) {
			return;
		}
		for (int offset = -SIDE_ROWS; offset <= SIDE_ROWS; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			}
			View row = adapter.getItemView(index, null, this);
			if (row == null) {
				// Past either end of a non-cyclic wheel: a blank row keeps the current item centred.
				row = new View(getContext());
			} else if (offset != 0) {
				row.setAlpha(0.4f);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}
}
