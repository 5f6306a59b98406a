/*
 * Dismisses the activity's infoDialog on any button press, whichever button was pressed and
 * whichever dialog instance is passed in.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final WishSmsListActivity activity;

    DismissDialogListener(WishSmsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.infoDialog.dismiss();
    }
}
