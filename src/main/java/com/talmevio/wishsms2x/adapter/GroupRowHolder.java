package com.talmevio.wishsms2x.adapter;

import android.widget.CheckBox;

import com.talmevio.android.widget.ScrollingTextView;

/*
 * View holder for group row.
 * 
 */

class GroupRowHolder {

    /**
     * Shows text like "Label(2/3)"; the checkbox sets all children at once.
     */
    ScrollingTextView nameView;
    CheckBox checkBox;
}
