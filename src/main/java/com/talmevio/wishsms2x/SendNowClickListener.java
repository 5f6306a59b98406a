/*
 * Opens the send screen with task type 0, passing the untrimmed editor text and sendId, then
 * finishes the edit activity right after startActivity so Back does not return to it.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.view.View;

class SendNowClickListener
    implements View.OnClickListener
{
    final EditSmsContentActivity activity;

    SendNowClickListener(EditSmsContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("action_wishsms_send_sms");
        intent.putExtra("bundle_key_wish_sms_send_content", activity.contentEdit.getText().toString());
        intent.putExtra("bundle_key_wish_sms_send_id", activity.sendId);
        intent.putExtra("bunlde_key_send_task_type", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
