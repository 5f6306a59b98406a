package com.talmevio.wishsms2x;

import android.view.View;
import android.widget.AbsListView;

class HideProgressRunnable
    implements Runnable
{
    final ContactsListActivity activity;

    HideProgressRunnable(ContactsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        // Hides the indicator only when scrolling is idle. INVISIBLE keeps its layout space.
        if(activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            activity.letterIndicator.setVisibility(View.INVISIBLE);
    }
}
