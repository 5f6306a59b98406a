/*
 * Shows the contact list and marks firstButton selected with the selected middle background; each
 * of the other three buttons is reset to its plain background on every click, so no earlier
 * highlight survives.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab2ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab2ClickListener(ContactsBaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.secondButton.setBackgroundResource(R.drawable.tabs);
        activity.firstButton.setBackgroundResource(R.drawable.tabs_middle_selected);
        activity.thirdButton.setBackgroundResource(R.drawable.tabs);
        activity.fourthButton.setBackgroundResource(R.drawable.tabs_right);
        activity.showContactList();
    }
}
