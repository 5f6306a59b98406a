/*
 * Loads the grouped contacts list in the background. onPreExecute shows dialog 0 on the UI thread,
 * doInBackground calls buildGroupList on a worker thread, and onPostExecute either binds a new
 * expandable adapter over groups and groupedContacts or shows the empty view. Dialog 0 is removed
 * in both cases.
 */
package com.talmevio.wishsms2x;

import android.os.AsyncTask;
import android.view.View;

import com.talmevio.wishsms2x.adapter.CategoryExpandableAdapter;

class LoadContactsTask extends AsyncTask
{
    final ContactsListActivity activity;

    LoadContactsTask(ContactsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Always returns null; the loaded data reaches the UI through the activity's groups and
     * groupedContacts fields, not through the task result.
     */
    protected String loadContacts(String params[])
    {
        activity.buildGroupList();
        return null;
    }

    protected Object doInBackground(Object params[])
    {
        return loadContacts((String[])params);
    }

    public void onPostExecute(Object obj)
    {
        onContactsLoaded((String)obj);
    }

    public void onContactsLoaded(String s)
    {
        if(activity.groups.size() > 0)
        {
            activity.expandableAdapter = new CategoryExpandableAdapter(activity, activity.groups, activity.groupedContacts);
            activity.groupListView.setAdapter(activity.expandableAdapter);
            activity.removeDialog(0);
            activity.emptyView.setVisibility(View.GONE);
            return;
        } else
        {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.removeDialog(0);
            return;
        }
    }

    protected void onPreExecute()
    {
        activity.showDialog(0);
    }
}
