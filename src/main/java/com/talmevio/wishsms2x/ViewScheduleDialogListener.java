/*
 * Opens the scheduled-task list by action string and then finishes the send activity, so Back from
 * that list does not return to the send screen.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.content.Intent;

class ViewScheduleDialogListener
    implements DialogInterface.OnClickListener
{
    final SendSmsActivity activity;

    ViewScheduleDialogListener(SendSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent("action_wishsms_view_schedule_task");
        activity.startActivity(intent);
        activity.finish();
    }
}
