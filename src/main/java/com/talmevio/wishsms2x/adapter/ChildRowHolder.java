/*
 * Caches the views of one CategoryExpandableAdapter child row, so getChildView skips repeated
 * findViewById lookups.
 */
package com.talmevio.wishsms2x.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * View holder for child row.
 * 
 */

class ChildRowHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    LinearLayout container;
}
