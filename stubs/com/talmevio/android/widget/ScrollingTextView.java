// Stand-in for the maker's widget library: a one-line TextView whose text scrolls (marquee).
package com.talmevio.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Scrolls text that does not fit, without needing focus or selection. */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	/** The marquee runs only on a selected view, so this view counts as always selected. */
	@Override
	public boolean isSelected() {
		return true;
	}
}
