package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final WishSmsListActivity activity;

    DismissDialogListener(WishSmsListActivity wishsmslistactivity)
    {
        super();
        activity = wishsmslistactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismisses the activity's infoDialog, not the dialog interface passed in.
        activity.infoDialog.dismiss();
    }
}
