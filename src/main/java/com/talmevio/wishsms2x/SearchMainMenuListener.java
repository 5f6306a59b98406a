/*
 * Routes main-menu item clicks on the search screen. Ids 0 to 3 start the favorites, add-message,
 * scheduled-task and sent-status screens by action string without finishing the search activity,
 * id 4 opens feedback through UMFeedbackService, and id 5 toggles the main menu. Any other id
 * reaches default and does nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class SearchMainMenuListener
    implements OnPopupMenuItemClickListener
{
    final SearchSmsActivity activity;

    SearchMainMenuListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onItemClick(PopupMenuWindow menu, int position, int itemId)
    {
        // Each case returns right after its action, so no case falls through into the next one.
        switch (itemId) {
            default: break;

            case 0:
                Intent favoriteIntent = new Intent("action_wishsms_favorite_list");
                activity.startActivity(favoriteIntent);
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
                // The activity itself is the context handed to the feedback library.
                UMFeedbackService.openUmengFeedbackSDK(activity);
                return;

            case 5:
                // Item 5 toggles the main menu, anchored at panelContainer, instead of opening a
                // screen.
                if(activity.mainMenu.isShowing() == false)
                {
                    activity.mainMenu.show(activity.panelContainer);
                    return;
                } else
                {
                    activity.mainMenu.dismiss();
                    return;
                }
        }
    }
}
