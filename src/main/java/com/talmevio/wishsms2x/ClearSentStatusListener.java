package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ClearSentStatusListener
    implements android.content.DialogInterface.OnClickListener
{
    final ViewSentStatusActivity activity;

    ClearSentStatusListener(ViewSentStatusActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The filter is reapplied only after clearSentStatus(), so it runs against the emptied store.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        activity.taskStore.clearSentStatus();
        activity.applyFilter(null);
    }
}
