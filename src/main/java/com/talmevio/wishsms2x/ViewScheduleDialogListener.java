package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.content.Intent;

class ViewScheduleDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SendSmsActivity activity;

    ViewScheduleDialogListener(SendSmsActivity sendsmsactivity)
    {
        super();
        activity = sendsmsactivity;
    }

    /**
     * Opens the schedule list and finishes the send screen, so going back does not return to it.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent("action_wishsms_view_schedule_task");
        activity.startActivity(intent);
        activity.finish();
    }
}
