package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab2ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab2ClickListener(ContactsBaseActivity contactsbaseactivity)
    {
        super();
        activity = contactsbaseactivity;
    }

    /**
     * All four backgrounds are set on each click so no earlier tab's look lingers, and then the
     * contact list is shown.
     */
    public void onClick(View view)
    {
        ((ContactsBaseActivity) (activity)).secondButton.setBackgroundResource(R.drawable.tabs);
        ((ContactsBaseActivity) (activity)).firstButton.setBackgroundResource(R.drawable.tabs_middle_selected);
        ((ContactsBaseActivity) (activity)).thirdButton.setBackgroundResource(R.drawable.tabs);
        ((ContactsBaseActivity) (activity)).fourthButton.setBackgroundResource(R.drawable.tabs_right);
        activity.showContactList();
    }
}
