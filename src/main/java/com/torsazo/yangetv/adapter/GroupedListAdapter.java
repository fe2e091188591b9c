/*
 * Backs an expandable list with a list of group titles and a map from each group object to its
 * list of child strings. A group is found by its position in the group list. Its children are then
 * found by using that group object as the map key, so both structures must use the same keys.
 * Group rows use list_group with a bold header, child rows use list_child, and both reuse a
 * passed-in row when there is one.
 */
package com.torsazo.yangetv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torsazo.yangetv.R;

import java.util.HashMap;
import java.util.List;

public class GroupedListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List groups;
    /**
     * The keys are the objects in groups, and each value is a List whose items are cast to String
     * when shown.
     */
    private HashMap childrenByGroup;
 
    public GroupedListAdapter(Context context, List groups,
            HashMap children) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) this.childrenByGroup.get(this.groups.get(groupPosition)))
                .get(childPosition);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast means every child entry must be a String.
        final String child_text = (String) getChild(groupPosition, childPosition);
 
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_child, null);
        }
 
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
 
        txtListChild.setText(child_text);
        return convertView;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
      	int result = 0;
        try {
            // For a group with no entry in the map, HashMap.get gives null. The caught
            // NullPointerException then leaves the count at 0, so that group expands to no
            // children.
            result = ((List) this.childrenByGroup.get(this.groups.get(groupPosition))).size();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        String groupTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // The bold style is applied on every bind, for a new row and a recycled row alike.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(groupTitle);
 
        return convertView;
    }
 
    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable when the data changes.
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
