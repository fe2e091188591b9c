/*
 * Binds each CategoryItem to a row inflated from category_row and shows only the item's name in
 * the data_title TextView. A new row gets a CategoryViewHolder that is stored as its tag. A
 * recycled row reads that holder back from its tag instead of searching for the TextView again.
 */
package com.torsazo.yangetv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.model.CategoryItem;

import java.util.ArrayList;

public class CategoryListAdapter extends ArrayAdapter<CategoryItem> {
	Context context;

	public CategoryListAdapter(Context context, int resourceId,
			ArrayList<CategoryItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		CategoryItem rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only new rows are inflated and searched with findViewById. A recycled row must carry the
		// tag set here, because the else branch casts it straight to CategoryViewHolder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_row, null);
			holder = new CategoryViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.data_title);
			convertView.setTag(holder);
		} else
			holder = (CategoryViewHolder) convertView.getTag();

		holder.title.setText(rowItem.getName());

		return convertView;
	}

}
