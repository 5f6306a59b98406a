/*
 * Starts an activity for a tapped wish row. The item's body value is used as the intent action,
 * and its phone value goes under the "bundle_key_wish_sms_type" extra.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.wishsms2x.common.model.SmsItem;

class WishClickListener implements View.OnClickListener {

    final SmsItem wish;
    final WishListAdapter adapter;

    WishClickListener(WishListAdapter adapter, SmsItem wish) {
        this.adapter = adapter;
        this.wish = wish;
    }

    public void onClick(View view) {
        Intent wishIntent = new Intent(wish.getBody());
        wishIntent.putExtra("bundle_key_wish_sms_type", wish.getPhone());
        adapter.getContext().startActivity(wishIntent);
    }
}
