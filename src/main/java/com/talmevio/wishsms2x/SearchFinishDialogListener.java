/*
 * Finishes the search activity on any dialog button press, closing the whole screen rather than
 * only the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SearchFinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SearchSmsActivity activity;

    SearchFinishDialogListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
