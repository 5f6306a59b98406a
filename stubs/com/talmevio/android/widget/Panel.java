// Stand-in for the maker's widget library: a container that slides its content open and shut.
package com.talmevio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A vertical container whose first child is the content, shown while the panel is open and gone
 * while it is closed. Any later child (a handle) stays visible, and clicking it opens or closes
 * the panel with animation. The panel starts closed.
 */
public class Panel extends LinearLayout {

	private static final long DURATION_MS = 300;

	private boolean open;
	private Interpolator interpolator;
	private PanelListener listener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getContent();
		if (content != null) {
			content.setVisibility(open ? VISIBLE : GONE);
		}
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setOpen(!open, true);
				}
			});
		}
	}

	public void setOnPanelListener(PanelListener listener) {
		this.listener = listener;
	}

	/** Interpolator for the slide; without one the slide is linear. */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public boolean isOpen() {
		return open;
	}

	/** Opens or closes the panel, sliding the content when animate is true. */
	public void setOpen(boolean open, boolean animate) {
		if (this.open == open) {
			return;
		}
		this.open = open;
		View content = getContent();
		if (content != null) {
			content.setVisibility(open ? VISIBLE : GONE);
			if (animate) {
				float from = open ? -1f : 0f;
				float to = open ? 0f : -1f;
				Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, from,
						Animation.RELATIVE_TO_SELF, to);
				slide.setDuration(DURATION_MS);
				if (interpolator != null) {
					slide.setInterpolator(interpolator);
				}
				content.startAnimation(slide);
			}
		}
		if (listener != null) {
			if (open) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
	}

	private View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}
}
