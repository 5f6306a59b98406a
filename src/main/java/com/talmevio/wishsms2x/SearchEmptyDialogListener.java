package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SearchEmptyDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final SearchSmsActivity activity;

    SearchEmptyDialogListener(SearchSmsActivity searchsmsactivity)
    {
        super();
        activity = searchsmsactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
