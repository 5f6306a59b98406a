package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ClearSentStatusListener
    implements android.content.DialogInterface.OnClickListener
{
    final ViewSentStatusActivity activity;

    ClearSentStatusListener(ViewSentStatusActivity viewsentstatusactivity)
    {
        super();
        activity = viewsentstatusactivity;
    }

    /**
     * The filter is reapplied only after clear(), so it runs against the emptied store.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.taskStore.clear();
        activity.applyFilter(null);
    }
}
