/*
 * Shows the manual input view and marks fourthButton selected with the selected right-edge
 * background, resetting firstButton, secondButton and thirdButton to their plain backgrounds on
 * every click, whichever tab was highlighted before.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class ContactsTab1ClickListener
    implements android.view.View.OnClickListener
{
    final ContactsBaseActivity activity;

    ContactsTab1ClickListener(ContactsBaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.secondButton.setBackgroundResource(R.drawable.tabs);
        activity.firstButton.setBackgroundResource(R.drawable.tabs_middle);
        activity.thirdButton.setBackgroundResource(R.drawable.tabs);
        activity.fourthButton.setBackgroundResource(R.drawable.tabs_right_selected);
        activity.showManualInput();
    }
}
