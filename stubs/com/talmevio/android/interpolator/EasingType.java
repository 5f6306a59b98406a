// Stand-in for the maker's interpolator library: the easing directions EasingInterpolator takes.
package com.talmevio.android.interpolator;

public final class EasingType {

	private EasingType() {
	}

	/** Where the motion is slow: at the start (IN), at the end (OUT) or at both ends (INOUT). */
	public enum Type {
		IN, OUT, INOUT
	}
}
