/*
 * Marks tab 0 selected through selectTab and then calls loadAll, so the selection changes before
 * the list reload starts.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class FavoriteTab0ClickListener
    implements android.view.View.OnClickListener
{
    final FavoriteListActivity activity;

    FavoriteTab0ClickListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.selectTab(0);
        activity.loadAll();
    }
}
