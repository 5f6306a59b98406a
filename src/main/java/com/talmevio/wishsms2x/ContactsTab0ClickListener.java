package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab0ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab0ClickListener(ContactsBaseActivity contactsbaseactivity)
    {
        super();
        activity = contactsbaseactivity;
    }

    /**
     * All four backgrounds are set on each click so no earlier tab's look lingers, and then the
     * call log is shown.
     */
    public void onClick(View view)
    {
        ((ContactsBaseActivity) (activity)).secondButton.setBackgroundResource(0x7f020019);
        ((ContactsBaseActivity) (activity)).firstButton.setBackgroundResource(0x7f020016);
        ((ContactsBaseActivity) (activity)).thirdButton.setBackgroundResource(0x7f02001a);
        ((ContactsBaseActivity) (activity)).fourthButton.setBackgroundResource(0x7f02001c);
        activity.showCallLogList();
    }
}
