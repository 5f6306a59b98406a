/*
 * Package-visible holder carrying one LinearLayout reference.
 */
package com.talmevio.wishsms2x.adapter;

import android.widget.LinearLayout;

public class LayoutHolder{
	 LinearLayout layout;
}
