/*
 * Finishes the send activity on any dialog button press, closing the whole screen rather than only
 * the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class FinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SendSmsActivity activity;

    FinishDialogListener(SendSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
