package com.talmevio.wishsms2x;

import android.view.View;

class SearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchSmsActivity activity;

    SearchClickListener(SearchSmsActivity searchsmsactivity)
    {
        super();
        activity = searchsmsactivity;
    }

    public void onClick(View view)
    {
        activity.runSearch();
    }
}
