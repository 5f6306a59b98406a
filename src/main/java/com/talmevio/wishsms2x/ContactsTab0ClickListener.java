/*
 * Switches the contacts screen to the call log list and gives thirdButton the selected background,
 * while the other three buttons get their plain backgrounds.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab0ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab0ClickListener(ContactsBaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // All four buttons are set on every click, so the tab that was highlighted before loses
        // its highlight without being tracked.
        activity.secondButton.setBackgroundResource(R.drawable.tabs);
        activity.firstButton.setBackgroundResource(R.drawable.tabs_middle);
        activity.thirdButton.setBackgroundResource(R.drawable.tabs_selected);
        activity.fourthButton.setBackgroundResource(R.drawable.tabs_right);
        activity.showCallLogList();
    }
}
