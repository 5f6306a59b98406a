/*
 * Renders a list of Profile rows, each showing a nickname (or a placeholder when it is blank), the
 * email after a prefix string, and a checkbox for the enabled flag. getView recycles row views
 * through an AlphabetRowHolder kept in the view tag. In mode 100 it also shows a letter header
 * above any row whose address starts with a different character from the row before it, so the
 * items must already be ordered by address for the headers to group correctly.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.Profile;

import java.util.ArrayList;

public class AlphabetListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list that getView reads as Profile objects; getCount follows its current size.
     */
    private ArrayList items;
    private Context context;

    // 100 shows alphabet section headers
    private int mode;

    public AlphabetListAdapter(Context context, ArrayList items, int mode) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the index itself, not the Profile at that index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        AlphabetRowHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alphabet_list_item, null);

            viewHolder = new AlphabetRowHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.headerView = (TextView) convertView.findViewById(R.id.header);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlphabetRowHolder) convertView.getTag();
        }

        // An empty or null nickname falls back to the placeholder string resource.
        if ("".equals(((Profile) items.get(position)).getNickname())
                || ((Profile) items.get(position)).getNickname() == null) {
            viewHolder.titleView.setText(R.string.nickname_placeholder);
        } else {
            viewHolder.titleView.setText(((Profile) items.get(position)).getNickname());
        }
        viewHolder.subtitleView.setText(context.getString(R.string.email_start)
                + ((Profile) items.get(position)).getEmail());
        viewHolder.checkBox.setChecked(((Profile) items.get(position)).getEnabled());

        if (mode == 100) {

            // Starts as a space, so the first row always gets a header unless its address begins
            // with a space.
            String previous = " ";
            if (position - 1 >= 0) {
                previous = ((Profile) items.get(position - 1)).getAddress().substring(0, 1);
            }
            // Example: addresses "anna", "alex", "bob" give header "A" on row 0, no header on row
            // 1 and "B" on row 2. The comparison is case-sensitive; toUpperCase changes only the
            // shown text.
            String current = ((Profile) items.get(position)).getAddress().substring(0, 1);

            // compare first character between neighboring titles header
            if (!current.equals(previous)) {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.headerView.setText(current.toUpperCase());
            } else {
                // GONE rather than INVISIBLE, so a recycled row that had a header gives up that
                // space.
                viewHolder.headerView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
