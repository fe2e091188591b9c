/*
 * Shows ThumbnailCategory items as rows, each with a thumbnail loaded from the network and a title
 * taken from the item at the row's position. The inflater is looked up lazily on the first getView
 * call. The ImageLoader comes from the AppController singleton when the adapter is built, and is
 * fetched again if it is null. Items are held in a raw list and cast to ThumbnailCategory in
 * getView, so the list must hold only that type.
 */
package com.torsazo.yangetv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.model.ThumbnailCategory;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * Adapting data to the Thumbnail view
 */

public class CategoryThumbAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * This is the shared Volley loader that setImageUrl uses to fetch each row's thumbnail by its
	 * URL.
	 */
	private ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	private ArrayList items;

	public CategoryThumbAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an id changes whenever the list is reordered or items are
		// inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// New rows use content_row, the layout that holds the content_thumbnail and content_title
		// views looked up below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.content_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance()
					.getImageLoader();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.category_row2, null);
		}

		NetworkImageView imageView = (NetworkImageView) convertView
				.findViewById(R.id.content_thumbnail);
		TextView title = (TextView) convertView.findViewById(R.id.content_title);

		// getting the category for the row
		ThumbnailCategory m = (ThumbnailCategory) items.get(position);
		String url = m.getUrl();

		imageView.setImageUrl(url, imageLoader);

		// title
		title.setText(m.getTitle());
		return convertView;
	}

}
