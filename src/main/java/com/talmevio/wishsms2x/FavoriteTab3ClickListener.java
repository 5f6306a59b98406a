/*
 * Marks tab 3 selected through selectTab and then calls loadFavorites, so the selection changes
 * before the list reload starts.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class FavoriteTab3ClickListener
    implements android.view.View.OnClickListener
{
    final FavoriteListActivity activity;

    FavoriteTab3ClickListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.selectTab(3);
        activity.loadFavorites();
    }
}
