/*
 * Shows each Option in a list row as an icon plus a label, reusing inflated rows through an
 * IconLabelHolder kept in the view's tag. The option's value picks the icon, and its name becomes
 * the label text.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.Option;

import java.util.List;

/**
 * Raw ArrayAdapter: getView casts every item to Option, so an item of any other type throws
 * ClassCastException there.
 */
public class FeatureListAdapter extends ArrayAdapter {

	public FeatureListAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconLabelHolder holder = null;

		// Only fresh rows are inflated and searched for their views; recycled rows bring their
		// holder in the tag.
		if (convertView == null) {
			holder = new IconLabelHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.icon_label_list_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.itemLabel);

			convertView.setTag(holder);
		} else {
			holder = (IconLabelHolder) convertView.getTag();
		}
		Option op = (Option) getItem(position);
		
		
		// A value other than these three leaves the icon background as the recycled row last had
		// it.
		if("read_doc".equals(op.getValue())){
			holder.iconView.setBackgroundResource(R.drawable.readmanual);
		}else if("download_pdf".equals(op.getValue())){
			holder.iconView.setBackgroundResource(R.drawable.downloadpdf);
		}else if("view_feature".equals(op.getValue())){
			holder.iconView.setBackgroundResource(R.drawable.view);
		}
		holder.labelView.setText(op.getName());
		return convertView;
	}

}
