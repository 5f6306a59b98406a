package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.MenuPanel;
import com.talmevio.android.widget.OnMenuActionListener;

class FavoriteMenuListener
    implements OnMenuActionListener
{
    final FavoriteListActivity activity;

    FavoriteMenuListener(FavoriteListActivity favoritelistactivity)
    {
        super();
        activity = favoritelistactivity;
    }

    /**
     * The index j picks the item. Values outside 0 to 5 fall to default and do nothing.
     */
    public void onMenuItemClick(MenuPanel menu, int i, int j)
    {
        switch (j) {
            default: break;

            case 0:
                Intent intent = new Intent("action_wishsms_search_sms");
                activity.startActivity(intent);
                return;

            case 1:
                Intent intent1 = new Intent("action_wishsms_add_new_sms");
                activity.startActivity(intent1);
                return;

            case 2:
                Intent intent2 = new Intent("action_wishsms_view_schedule_task");
                activity.startActivity(intent2);
                return;

            case 3:
                Intent intent3 = new Intent("action_wishsms_view_sent_status");
                activity.startActivity(intent3);
                return;

            case 4:
                // The activity is passed as the context for the feedback screen.
                UMFeedbackService.openUmengFeedbackSDK(activity);
                return;

            case 5:
                // Item 5 does not open a screen. It toggles the side menu, anchored at emptyView.
                if(activity.sideMenu.isShowing() == false)
                {
                    activity.sideMenu.show(activity.emptyView);
                    return;
                } else
                {
                    activity.sideMenu.dismiss();
                    return;
                }
        }
    }
}
