/*
 * Holds the title and icon views of one settings row, and is stored as that row's tag.
 */
package com.torsazo.yangetv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SettingsViewHolder {
	final SettingsAdapter adapter;
	TextView title;
	ImageView icon;

	SettingsViewHolder(SettingsAdapter adapter) {
		this.adapter = adapter;
	}
}
