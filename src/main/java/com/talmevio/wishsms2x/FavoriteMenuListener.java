/*
 * Routes item clicks from the favorites screen's popup main menu. Ids 0 to 3 start the search,
 * add-message, scheduled-task and sent-status screens by action string without finishing the
 * favorites activity, id 4 opens the feedback screen, and id 5 toggles the main menu. Each handled
 * case returns at once, so control never falls through into the next case.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class FavoriteMenuListener
    implements OnPopupMenuItemClickListener
{
    final FavoriteListActivity activity;

    FavoriteMenuListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The itemId picks the item. Values outside 0 to 5 fall to default and do nothing.
     */
    public void onItemClick(PopupMenuWindow menu, int position, int itemId)
    {
        // Case label order does not affect matching, so default listed first still catches only
        // ids that no case names.
        switch (itemId) {
            default: break;

            case 0:
                Intent intent = new Intent("action_wishsms_search_sms");
                activity.startActivity(intent);
                return;

            case 1:
                Intent addSmsIntent = new Intent("action_wishsms_add_new_sms");
                activity.startActivity(addSmsIntent);
                return;

            case 2:
                Intent scheduleIntent = new Intent("action_wishsms_view_schedule_task");
                activity.startActivity(scheduleIntent);
                return;

            case 3:
                Intent sentStatusIntent = new Intent("action_wishsms_view_sent_status");
                activity.startActivity(sentStatusIntent);
                return;

            case 4:
                // The activity itself is passed as the context for the feedback screen.
                UMFeedbackService.openUmengFeedbackSDK(activity);
                return;

            case 5:
                // Item 5 does not open a screen. It toggles the main menu, anchored at listPanel.
                if(activity.mainMenu.isShowing() == false)
                {
                    activity.mainMenu.show(activity.listPanel);
                    return;
                } else
                {
                    activity.mainMenu.dismiss();
                    return;
                }
        }
    }
}
