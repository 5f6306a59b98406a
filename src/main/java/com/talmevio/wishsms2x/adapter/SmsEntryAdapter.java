/*
 * Shows SmsRecord entries in a list, one row per record with a title, date, content and an icon
 * for the sender flag. Row views are recycled through an EntryRowHolder kept in each row's tag.
 * Only the first bind of a row inflates the layout and looks up its views.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.android.widget.ScrollingTextView;
import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.SmsRecord;

import java.util.ArrayList;

public class SmsEntryAdapter extends ArrayAdapter implements SmsUris {

    private Context context;
    /**
     * The same list that was passed to the ArrayAdapter constructor; getView reads records from it
     * by position.
     */
    private ArrayList items;

    public SmsEntryAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EntryRowHolder viewHolder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sms_type_item, null);

            viewHolder = new EntryRowHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.entry_title);
            viewHolder.scrollingTitleView = (ScrollingTextView) convertView.findViewById(R.id.scrolling_title);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.sender);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EntryRowHolder) convertView.getTag();
        }

        final SmsRecord entryItem = (SmsRecord) items.get(position);

        viewHolder.titleView.setText(entryItem.getTitle());
        // Date and content go through toString, so a null date or content throws
        // NullPointerException here.
        viewHolder.scrollingTitleView.setText(entryItem.getDate().toString());
        viewHolder.detailView.setText(entryItem.getContent().toString());

        // Sender flag: "N" shows the inbox icon, "Y" the sent icon and "M" the outbox icon. Any
        // other value sets no image, so a recycled row keeps the icon of its previous record.
        if ("N".equals(entryItem.getSender())) {
            viewHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.list_inbox));
        } else if ("Y".equals(entryItem.getSender())) {
            viewHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.list_sent));

        } else if ("M".equals(entryItem.getSender())) {
            viewHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.list_outbox));
        }

        return convertView;
    }
}
