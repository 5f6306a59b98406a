/*
 * Handles a search-screen dialog button with an empty onClick, so a press runs no code here.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SearchEmptyDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SearchSmsActivity activity;

    SearchEmptyDialogListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
