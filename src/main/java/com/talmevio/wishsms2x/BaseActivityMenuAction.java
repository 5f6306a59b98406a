/*
 * Shows the activity's settings menu anchored at the tapped view when the action-bar action is
 * performed, with a fixed menu icon; nothing happens while settingsMenu is null.
 */
package com.talmevio.wishsms2x;

import android.view.View;

public class BaseActivityMenuAction
    implements com.talmevio.android.widget.ActionBarAction
{
    final BaseActivity activity;

    protected BaseActivityMenuAction(BaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public int getIconId()
    {
        return R.drawable.ic_menu_5;
    }

    public void performAction(View view)
    {
        if(activity.settingsMenu != null)
            activity.settingsMenu.show(view);
    }
}
