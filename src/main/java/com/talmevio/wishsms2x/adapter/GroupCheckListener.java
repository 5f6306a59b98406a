/*
 * Applies a group checkbox click to the model: every child Profile and the group Toggle take the
 * checkbox's checked state, then the adapter is told to redraw.
 */
package com.talmevio.wishsms2x.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.Toggle;

import java.util.ArrayList;

class GroupCheckListener implements View.OnClickListener {

    final int groupPosition;
    final CategoryExpandableAdapter categoryAdapter;

    GroupCheckListener(CategoryExpandableAdapter categoryAdapter, int groupPosition) {
        this.categoryAdapter = categoryAdapter;
        this.groupPosition = groupPosition;
    }

    public void onClick(View view) {
        // apply the group check state to all its children
        CheckBox checkBox = (CheckBox) view;
        ArrayList<Profile> children = categoryAdapter.children.get(groupPosition);
        for (Profile p : children) {
            p.setEnabled(checkBox.isChecked());
        }
        Toggle group = categoryAdapter.getGroup(groupPosition);
        group.setEnabled(checkBox.isChecked());
        categoryAdapter.groups.set(groupPosition, group);

        categoryAdapter.notifyDataSetChanged();
    }
}
