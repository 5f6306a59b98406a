/*
 * Caches the header, title, subtitle and checkbox views of one AlphabetListAdapter row, together
 * with the adapter that created it.
 */
package com.talmevio.wishsms2x.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View Holder for alphabet list contact
 * 
 */

class AlphabetRowHolder {
    TextView headerView;
    TextView titleView;
    TextView subtitleView;
    CheckBox checkBox;

    final AlphabetListAdapter adapter;

    AlphabetRowHolder(AlphabetListAdapter adapter) {
        this.adapter = adapter;
    }
}
