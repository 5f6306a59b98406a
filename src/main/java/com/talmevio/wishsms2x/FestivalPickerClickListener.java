/*
 * Opens the festival picker by action string with request code 6, so its result returns to the
 * favorites activity's onActivityResult under that code.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.view.View;

class FestivalPickerClickListener
    implements android.view.View.OnClickListener
{
    final FavoriteListActivity activity;

    FestivalPickerClickListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("action_wishsms_festival_picker");
        activity.startActivityForResult(intent, 6);
    }
}
