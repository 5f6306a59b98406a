/*
 * Caches the four views of an SmsEntryAdapter row; it is kept as the row's tag so recycled rows
 * skip view lookups.
 */
package com.talmevio.wishsms2x.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.android.widget.ScrollingTextView;

/*
 * View holder for sms entries.
 * 
 */

class EntryRowHolder {

    TextView titleView;
    ScrollingTextView scrollingTitleView;
    TextView detailView;
    ImageView iconView;
}
