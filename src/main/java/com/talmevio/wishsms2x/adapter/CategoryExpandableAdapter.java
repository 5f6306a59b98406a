/*
 * Drives an expandable list of Toggle groups, each owning the list of Profile children at the same
 * index in children. Child rows show a nickname, an email and an on/off indicator; group rows show
 * a checkbox and a label with the enabled count. ChildCheckListener and GroupCheckListener change
 * the package-private groups and children lists directly and then call notifyDataSetChanged, so
 * both kinds of row redraw with fresh counts. getGroupView also writes to the model: it marks a
 * group enabled when all of its children are enabled.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevio.android.widget.ScrollingTextView;
import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.Toggle;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Parallel to children: groups.get(i) is the toggle for children.get(i), so the two lists must
     * keep the same length and order.
     */
    ArrayList<Toggle> groups;
    ArrayList<ArrayList<Profile>> children;
    private Context context;

    public CategoryExpandableAdapter(Context context, ArrayList<Toggle> groups,
            ArrayList<ArrayList<Profile>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Profile getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's position inside its group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        final Profile child = getChild(groupPosition, childPosition);

        ChildRowHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildRowHolder();
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_expandable_child, null);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.child_title);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.child_subtitle);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.status_icon);
            viewHolder.container = (LinearLayout) convertView
                    .findViewById(R.id.child_container);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildRowHolder) convertView.getTag();
        }

        // Captured so the click listener can flip this row's indicator without a rebind.
        final ImageView icon = viewHolder.iconView;

        viewHolder.titleView.setText(child.getNickname());
        viewHolder.subtitleView.setText(context.getString(R.string.email_start)
                + child.getEmail());
        if (child.enabled == false) {
            viewHolder.iconView.setBackgroundResource(R.drawable.indicator_off);
        } else {
            viewHolder.iconView.setBackgroundResource(R.drawable.indicator_on);
        }

        // A new listener is set on every bind because a recycled row can show another position;
        // the listener captures this row's group and child indexes.
        viewHolder.container.setOnClickListener(new ChildCheckListener(this,
                groupPosition, childPosition, icon));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Toggle getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded
            , View convertView, ViewGroup parent) {

        final Toggle group = getGroup(groupPosition);

        GroupRowHolder viewHolder;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_expandable_group, null);

            viewHolder = new GroupRowHolder();
            viewHolder.nameView = (ScrollingTextView) convertView.findViewById(R.id.name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.group_checkbox);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupRowHolder) convertView.getTag();
        }

        // count enabled children to show "label(enabled/total)"
        int size = children.get(groupPosition).size();
        // Example: a group labelled "Family" with 2 of 3 children enabled and its flag off reads
        // "Family(2/3)".
        int enableCount = 0;
        for (int i = 0; i < size; i++) {
            if (getChild(groupPosition, i).enabled == true) enableCount++;
        }
        String text = group.getLabel() + "(" + String.valueOf(enableCount) + "/"
                + String.valueOf(size) + ")";
        // All children enabled turns the group flag on while the row is drawn. An empty group has
        // 0 == 0, so it is always marked enabled and reads "(0/0)". The flag is never turned off
        // here; only the listeners turn it off.
        if (enableCount == size) group.setEnabled(true);

        // While the flag is set, the label shows total/total whatever the enabled count was.
        if (group.enabled) {
            viewHolder.checkBox.setChecked(true);
            text = group.getLabel() + "(" + String.valueOf(size) + "/"
                    + String.valueOf(size) + ")";
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.nameView.setText(text);
        // Set again on every bind so that a recycled group row acts on its current position.
        viewHolder.checkBox.setOnClickListener(new GroupCheckListener(this,
                groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Returns the live nested list, so a caller's changes appear on the next redraw.
     */
    public ArrayList<ArrayList<Profile>> getChildren() {
        return children;
    }

}
