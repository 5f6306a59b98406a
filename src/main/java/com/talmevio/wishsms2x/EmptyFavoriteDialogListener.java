package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class EmptyFavoriteDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final FavoriteListActivity activity;

    EmptyFavoriteDialogListener(FavoriteListActivity favoritelistactivity)
    {
        super();
        activity = favoritelistactivity;
    }

    /**
     * Does nothing; pressing the button changes no state here.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
