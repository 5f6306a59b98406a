package com.talmevio.wishsms2x;

class HideProgressRunnable
    implements Runnable
{
    final ContactsListActivity activity;

    HideProgressRunnable(ContactsListActivity contactslistactivity)
    {
        super();
        activity = contactslistactivity;
    }

    public void run()
    {
        // Hides the indicator only when scrollState is 0. INVISIBLE keeps its layout space.
        if(activity.scrollState == 0)
            activity.letterIndicator.setVisibility(4);
    }
}
