/*
 * Handles a dialog button on the message list screen with an empty onClick, so a press runs no
 * code here.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class WishSmsEmptyDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final WishSmsListActivity activity;

    WishSmsEmptyDialogListener(WishSmsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
