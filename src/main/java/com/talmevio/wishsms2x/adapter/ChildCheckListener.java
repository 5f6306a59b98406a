/*
 * Toggles one Profile child's enabled flag when its row is clicked and updates that row's
 * indicator at once. It then recomputes the parent Toggle, which is enabled only when no child in
 * the group is disabled. notifyDataSetChanged afterwards redraws the group label so its enabled
 * count matches.
 */
package com.talmevio.wishsms2x.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.Toggle;

class ChildCheckListener implements View.OnClickListener {

    final int groupPosition;
    final int childPosition;
    final ImageView icon;
    final CategoryExpandableAdapter groupAdapter;

    ChildCheckListener(CategoryExpandableAdapter groupAdapter, int groupPosition,
            int childPosition, ImageView icon) {
        this.groupAdapter = groupAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.icon = icon;
    }

    public void onClick(View view) {

        Profile child = groupAdapter.getChild(groupPosition, childPosition);
        if (child.enabled == true) {
            icon.setBackgroundResource(R.drawable.indicator_off);
            child.setEnabled(false);
        } else {
            icon.setBackgroundResource(R.drawable.indicator_on);
            child.setEnabled(true);
        }

        Toggle group = groupAdapter.getGroup(groupPosition);
        int size = groupAdapter.children.get(groupPosition).size();
        // Counted after the flip, so the clicked child's new state is included. Example: a group
        // with 3 enabled children, one clicked off, gives disableCount 1 and disables the group.
        int disableCount = 0;
        for (int i = 0; i < size; i++) {
            if (groupAdapter.getChild(groupPosition, i).enabled == false) disableCount++;
        }

        groupAdapter.children.get(groupPosition).set(childPosition, child);

        if (disableCount > 0) {
            group.setEnabled(false);
        } else if (disableCount == 0) {
            group.setEnabled(true);
        }
        groupAdapter.groups.set(groupPosition, group);

        groupAdapter.notifyDataSetChanged();

    }
}
