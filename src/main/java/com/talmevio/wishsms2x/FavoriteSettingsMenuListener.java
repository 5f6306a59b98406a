/*
 * Routes settings-menu clicks on the favorites screen: ids 6, 7 and 8 start the settings, about
 * and help screens by action string, one branch at most per click.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class FavoriteSettingsMenuListener
    implements OnPopupMenuItemClickListener
{
    final FavoriteListActivity activity;

    FavoriteSettingsMenuListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Only indexes 6, 7, 8 and 10 act, and 9 and every other index are ignored. Index 10 toggles
     * the settings menu anchored at listPanel instead of opening a screen.
     */
    public void onItemClick(PopupMenuWindow menu, int position, int itemId)
    {
        if(6 == itemId)
        {
            Intent settingIntent = new Intent("action_wishsms_setting");
            // startActivity does not finish the favorites activity, so Back returns to it from the
            // opened screen.
            activity.startActivity(settingIntent);
        } else
        if(7 == itemId)
        {
            Intent aboutIntent = new Intent("action_wishsms_about");
            activity.startActivity(aboutIntent);
        } else
        if(8 == itemId)
        {
            Intent helpIntent = new Intent("action_wishsms_help");
            activity.startActivity(helpIntent);
        } else
        if(10 == itemId)
            if(activity.settingsMenu.isShowing() == false)
                activity.settingsMenu.show(activity.listPanel);
            else
                activity.settingsMenu.dismiss();
    }
}
