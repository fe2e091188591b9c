/*
 * Fills list rows with Content items, each showing a thumbnail fetched by URL through Volley's
 * NetworkImageView and the item's name as its title. The constructor stores the given list as is,
 * and the response listeners add to that list and build a new adapter over it after each page. The
 * inflater is looked up lazily from the activity on first use.
 */
package com.torsazo.yangetv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.model.Content;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ContentThumbAdapter extends BaseAdapter {
	private Activity activity;
	private ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	private LayoutInflater inflater;
	private List items;

	public ContentThumbAdapter(Activity activity, List items) {
		this.activity = activity;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// There is no holder here, so a reused row is searched for both views on every call.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.content_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance()
					.getImageLoader();
		NetworkImageView thumbNail = (NetworkImageView) convertView
				.findViewById(R.id.content_thumbnail);
		TextView title = (TextView) convertView.findViewById(R.id.content_title);

		// getting the content for the row
		Content m = (Content) items.get(position);

		thumbNail.setImageUrl(m.getValue(), imageLoader);

		// title
		title.setText(m.getName());
		return convertView;
	}

}
