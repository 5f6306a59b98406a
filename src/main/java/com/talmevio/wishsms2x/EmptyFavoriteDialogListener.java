/*
 * Handles a favorites-screen dialog button with an empty onClick, so a press runs no code here;
 * the stored activity is unused.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class EmptyFavoriteDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final FavoriteListActivity activity;

    EmptyFavoriteDialogListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
