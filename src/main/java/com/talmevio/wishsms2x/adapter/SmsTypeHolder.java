package com.talmevio.wishsms2x.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * View holder with four text views and a button.
 */

class SmsTypeHolder {
    /**
     * Package-private fields so adapters in this package fill them directly.
     */
    TextView titleView;
    TextView subtitleView;
    TextView summaryView;
    TextView detailView;
    Button actionButton;
}
