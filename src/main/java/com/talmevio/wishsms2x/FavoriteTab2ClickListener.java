/*
 * Marks tab 2 selected through selectTab and then calls loadByDate, so the selection changes
 * before the list reload starts.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class FavoriteTab2ClickListener
    implements android.view.View.OnClickListener
{
    final FavoriteListActivity activity;

    FavoriteTab2ClickListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.selectTab(2);
        activity.loadByDate();
    }
}
