package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab3ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab3ClickListener(ContactsBaseActivity contactsbaseactivity)
    {
        super();
        activity = contactsbaseactivity;
    }

    /**
     * All four backgrounds are set on each click so no earlier tab's look lingers, and then the
     * group list is shown.
     */
    public void onClick(View view)
    {
        ((ContactsBaseActivity) (activity)).secondButton.setBackgroundResource(0x7f02001a);
        ((ContactsBaseActivity) (activity)).firstButton.setBackgroundResource(0x7f020016);
        ((ContactsBaseActivity) (activity)).thirdButton.setBackgroundResource(0x7f020019);
        ((ContactsBaseActivity) (activity)).fourthButton.setBackgroundResource(0x7f02001c);
        activity.showGroupList();
    }
}
