package com.talmevio.wishsms2x.adapter;

import android.widget.TextView;

/**
 * View holder with a single label.
 */

class LabelHolder {
    /**
     * Package-private so adapters here assign it after inflating a row.
     */
    TextView labelView;
}
