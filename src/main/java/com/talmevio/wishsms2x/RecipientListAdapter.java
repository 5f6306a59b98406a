/*
 * Lists the Profiles chosen as SMS recipients, one row each, labeled with nickname and email.
 * items is the same list handed to ArrayAdapter, so getCount and getView read it directly and
 * edits to it show once the adapter is notified.
 */
package com.talmevio.wishsms2x;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.util.AppUtils;

import java.util.ArrayList;

class RecipientListAdapter extends ArrayAdapter {
	
	private ArrayList items;
    private Context context;
	
	final SendSmsActivity activity;
	
	public RecipientListAdapter (SendSmsActivity activity, Context context, int id, ArrayList list) {
		super(context, id, list);
		this.activity = activity;
		this.context = context;
	    this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (null == rowView) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A non-null convertView is reused as is; otherwise a fresh row is inflated with no
            // parent.
            rowView = inflater.inflate(R.layout.recipient_item_full, null);
        }
        
        // Every element must be a Profile or this cast throws ClassCastException.
        Profile p = (Profile) items.get(position);
        
        TextView value = (TextView)rowView.findViewById(R.id.recipientItemDescription);
        
        String displayStr = AppUtils.isEmpty(p.getNickname())?context.getString(R.string.add_sms_new):p.getNickname();
        
        displayStr += " (" + p.getEmail() + ")";
        
        value.setText(displayStr);
        
        return rowView;
	}
}
