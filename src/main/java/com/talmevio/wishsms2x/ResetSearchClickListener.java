/*
 * Resets the search form: both spinners go back to position 0 and the search text is emptied, and
 * no search is run.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class ResetSearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchSmsActivity activity;

    ResetSearchClickListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.categorySpinner.setSelection(0);
        activity.typeSpinner.setSelection(0);
        activity.searchInput.setText("");
    }
}
