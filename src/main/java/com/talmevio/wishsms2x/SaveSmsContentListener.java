package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class SaveSmsContentListener
    implements android.content.DialogInterface.OnClickListener
{
    final EditSmsContentActivity activity;

    SaveSmsContentListener(EditSmsContentActivity editsmscontentactivity)
    {
        super();
        activity = editsmscontentactivity;
    }

    /**
     * Saves the trimmed text, and a return of -1 counts as failure. The result intent is set only
     * on success, but the screen finishes either way.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        String s = activity.contentEdit.getText().toString().trim();
        if(activity.database.updateSmsContent(activity.sendId, s) != -1L)
        {
            // A Toast duration of 1 is the long display length.
            Toast.makeText(activity.getBaseContext(), activity.getText(2131361924), 1).show();
            Intent intent = new Intent();
            intent.putExtra("bundle_key_wish_sms_send_content", s);
            activity.setResult(-1, intent);
        } else
        {
            Toast.makeText(activity.getBaseContext(), activity.getText(2131361925), 1).show();
        }
        activity.finish();
    }
}
