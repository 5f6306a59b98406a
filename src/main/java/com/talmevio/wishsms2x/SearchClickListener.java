/*
 * Starts a search by calling the search activity's runSearch, whichever view was clicked.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class SearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchSmsActivity activity;

    SearchClickListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.runSearch();
    }
}
