package com.talmevio.wishsms2x;

import android.os.AsyncTask;

import java.util.Map;

import com.talmevio.wishsms2x.common.model.Stats;

class LoadSmsListTask extends AsyncTask<String, Void, Boolean>
{
    final WishSmsListActivity activity;

    LoadSmsListTask(WishSmsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. Any exception, including a null map from loadRemoteUpdates,
     * leaves the count at 0, so the result is false.
     */
    protected Boolean loadItems(String params[])
    {
        int count = 0;
        try {
            Stats stats = new Stats();
            stats.setName(activity.smsType);
            Map map = activity.loadRemoteUpdates(stats);
            count = map.size();
            // The one-second pause only happens after a load that did not throw.
            Thread.sleep(1000L);
        } catch(Exception exception) {
            // ignored; the count read so far is kept
        }

        if(count > 0) {
            return true; } else {
            return false;
        }
    }

    protected void onPostExecute(Boolean result)
    {
        onItemsLoaded(result);
    }

    protected Boolean doInBackground(String params[])
    {
        return loadItems(params);
    }

    /**
     * Offers the download (dialog 34) only when no load is pending, items were found, and no
     * progress dialog is showing.
     */
    protected void onItemsLoaded(Boolean result)
    {
        if (activity.pendingLoad == false &&
                result.booleanValue() &&
                (activity.progressDialog == null || activity.progressDialog != null && activity.progressDialog.isShowing() == false))
        {
            activity.showDialog(34);
        }
    }

    protected void onPreExecute()
    {
    }


}
