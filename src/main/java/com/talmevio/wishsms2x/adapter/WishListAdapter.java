/*
 * Builds one tappable row per SmsItem: the row background is the drawable resource id held in the
 * item's type value, and a click goes to a WishClickListener bound to that item. Row views are
 * recycled through a LayoutHolder stored in each row's tag.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.SmsItem;

import java.util.List;

public class WishListAdapter extends ArrayAdapter {

    public WishListAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutHolder layoutHolder = null;
        if (convertView == null) {
            layoutHolder = new LayoutHolder();
            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates wish_row, whatever layout id was given to the constructor.
            convertView = layoutInflater.inflate(R.layout.wish_row, null);
            layoutHolder.layout = (LinearLayout) convertView.findViewById(R.id.button_background);

            convertView.setTag(layoutHolder);
        } else {
            layoutHolder = (LayoutHolder) convertView.getTag();
        }
        SmsItem wish = (SmsItem) getItem(position);

        layoutHolder.layout.setBackgroundResource(wish.getType());
        // A new listener is set on each bind because a recycled row may now show a different item.
        layoutHolder.layout.setOnClickListener(new WishClickListener(this, wish));
        return convertView;
    }
}
