package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SearchFinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SearchSmsActivity activity;

    SearchFinishDialogListener(SearchSmsActivity searchsmsactivity)
    {
        super();
        activity = searchsmsactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
