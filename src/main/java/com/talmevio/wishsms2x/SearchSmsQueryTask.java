/*
 * Runs a message search off the UI thread. onPreExecute shows a cancelable progress dialog.
 * doInBackground reads both spinners and the trimmed search text, calls store.searchContent, and
 * puts a non-null cursor under activity management. onCursorLoaded then hides the progress dialog
 * and the image, and reports a null cursor with dialog 99 and an empty one with dialog 80. Any
 * other cursor is bound through a new HolidayCursorAdapter, and then resultPanel.setOpen(false,
 * true) is called.
 */
package com.talmevio.wishsms2x;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.model.Option;

class SearchSmsQueryTask extends AsyncTask
{
    final SearchSmsActivity activity;

    SearchSmsQueryTask(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Each spinner's selected item must be an Option, or the cast throws ClassCastException; a
     * null selection throws NullPointerException at getValue.
     */
    protected Cursor queryCursor(Object params[])
    {
        Option categoryOption = (Option)activity.categorySpinner.getSelectedItem();
        Option typeOption = (Option)activity.typeSpinner.getSelectedItem();
        String category = categoryOption.getValue();
        String type = typeOption.getValue();
        String query;
        Cursor cursor;
        query = activity.searchInput.getText().toString().trim();
        cursor = activity.store.searchContent(category, type, query);
        if(cursor != null)
            activity.startManagingCursor(cursor);
        return cursor;
    }

    protected Object doInBackground(Object params[])
    {
        return queryCursor(params);
    }

    protected void onCursorLoaded(Cursor cursor)
    {
        activity.progressDialog.dismiss();
        activity.imageView.setVisibility(View.INVISIBLE);
        if(cursor == null)
        {
            activity.showDialog(99);
            return;
        }
        // An empty result shows dialog 80; it swaps the cursor only when an adapter already exists.
        if(cursor.getCount() <= 0)
        {
            if(activity.resultAdapter != null)
            {
                // changeCursor closes the previous cursor, so it is no longer managed.
                activity.stopManagingCursor(activity.resultAdapter.getCursor());
                activity.resultAdapter.changeCursor(cursor);
                activity.resultAdapter.notifyDataSetChanged();
            }
            activity.showDialog(80);
            return;
        } else
        {
            // The empty from and to arrays bind no columns by name; the selected category value is
            // passed to the adapter instead.
            activity.resultAdapter = new HolidayCursorAdapter(activity, R.layout.sms_list_item, cursor, new String[0], new int[0], ((Option)activity.categorySpinner.getSelectedItem()).getValue());
            activity.setListAdapter(activity.resultAdapter);
            activity.resultPanel.setOpen(false, true);
            activity.imageView.setVisibility(View.VISIBLE);
            return;
        }
    }

    protected void onPostExecute(Object obj)
    {
        onCursorLoaded((Cursor)obj);
    }

    protected void onPreExecute()
    {
        // The progress dialog is created once and reused on later searches, and it is made
        // cancelable on both paths.
        if(activity.progressDialog == null)
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.search_progress_title), activity.getString(R.string.search_progress_message), true);
        else
            activity.progressDialog.show();
        activity.progressDialog.setCancelable(true);
    }
}
