/*
 * Saves the edited message text, trimmed of surrounding whitespace, under sendId when the dialog
 * button is pressed, shows a toast for success or failure, and finishes the edit activity either
 * way.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class SaveSmsContentListener
    implements DialogInterface.OnClickListener
{
    final EditSmsContentActivity activity;

    SaveSmsContentListener(EditSmsContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        String content = activity.contentEdit.getText().toString().trim();
        // A return of -1 marks failure; only success sets RESULT_OK with the saved text, so on
        // failure the caller gets no data from this listener.
        if(activity.database.updateSmsContent(activity.sendId, content) != -1L)
        {
            Toast.makeText(activity.getBaseContext(), activity.getText(R.string.edit_saved), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            activity.setResult(Activity.RESULT_OK, intent);
        } else
        {
            Toast.makeText(activity.getBaseContext(), activity.getText(R.string.edit_save_failed), Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }
}
