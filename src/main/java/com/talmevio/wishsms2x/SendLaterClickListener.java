/*
 * Opens the send screen with the editor text as typed (not trimmed), sendId and task type 1, then
 * finishes the edit activity so Back does not return to it.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.view.View;

class SendLaterClickListener
    implements View.OnClickListener
{
    final EditSmsContentActivity activity;

    SendLaterClickListener(EditSmsContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("action_wishsms_send_sms");
        intent.putExtra("bundle_key_wish_sms_send_content", activity.contentEdit.getText().toString());
        intent.putExtra("bundle_key_wish_sms_send_id", activity.sendId);
        intent.putExtra("bunlde_key_send_task_type", 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
