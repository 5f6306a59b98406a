package com.talmevio.wishsms2x.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder with an icon and a label.
 */

public class IconLabelHolder {
    /**
     * The class is public but its fields are package-private, so only this package sets them.
     */
    ImageView iconView;
    TextView labelView;
}
