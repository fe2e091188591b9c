/*
 * Binds each SettingsItem to a row inflated from settings_row2 and shows its icon and name. A new
 * row stores a SettingsViewHolder holding both views as its tag. A recycled row reads that holder
 * back, so the views are searched for only once per row.
 */
package com.torsazo.yangetv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.model.SettingsItem;

import java.util.ArrayList;

public class SettingsAdapter extends ArrayAdapter<SettingsItem> {
	Context context;

	public SettingsAdapter(Context context, int resourceId,
			ArrayList<SettingsItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SettingsViewHolder holder = null;
		SettingsItem rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.settings_row2, null);
			holder = new SettingsViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_set);
			holder.icon = (ImageView) convertView.findViewById(R.id.im_set);
			convertView.setTag(holder);
		} else
			holder = (SettingsViewHolder) convertView.getTag();

		// Both views are set on every bind, so a recycled row never keeps the previous item's icon
		// or text.
		holder.icon.setImageDrawable(rowItem.getIcon());
		holder.title.setText(rowItem.getName());

		return convertView;
	}

}
