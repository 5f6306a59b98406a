/*
 * Deletes the favorites activity's selected favorite on a dialog button press;
 * deleteSelectedFavorite acts on whatever selection the activity holds at click time.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class FavoriteConfirmDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final FavoriteListActivity activity;

    FavoriteConfirmDialogListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteSelectedFavorite();
    }
}
