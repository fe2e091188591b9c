package com.torsazo.yangetv.adapter;

import android.widget.TextView;

/** View holder for category rows */
class CategoryViewHolder {
	/**
	 * Fixed at construction; title is filled once when the row is inflated.
	 */
	final CategoryListAdapter adapter;
	TextView title;

	CategoryViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}

}
