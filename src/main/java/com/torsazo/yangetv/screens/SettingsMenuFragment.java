/*
 * Builds the settings screen. onCreate sets the activity title, and onCreateView pairs each title
 * with the icon at the same index into SettingsItem rows, shows them through SettingsAdapter in
 * settings_list, and sends taps to SettingsItemClickListener.
 */
package com.torsazo.yangetv.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.SettingsAdapter;
import com.torsazo.yangetv.model.SettingsItem;

import java.util.ArrayList;

public class SettingsMenuFragment extends Fragment {
	/**
	 * titles and icons are parallel arrays, so an entry added to one must go into the other at the
	 * same position.
	 */
	private String[] titles = { "Account", "Help", "Rate Us" };
	private int[] icons = { R.drawable.ic_action_key,
			R.drawable.ic_action_help, R.drawable.ic_action_rate};

	@Override
	public View onCreateView(LayoutInflater lf, ViewGroup container,
			Bundle sis) {
		View v = lf.inflate(R.layout.settings, container, false);

		// build the settings item list
		ArrayList<SettingsItem> settingItems = new ArrayList<SettingsItem>();
		// The loop runs to icons.length and indexes titles with the same i, so titles must be at
		// least as long as icons.
		for (int i = 0; i < this.icons.length; i++) {
			settingItems.add(new SettingsItem(titles[i], getResources()
					.getDrawable(icons[i])));
			Log.e("settingItems1", i + "");
		}

		ListView settingList = (ListView) v
				.findViewById(R.id.settings_list);
		SettingsAdapter settingAdapter = new SettingsAdapter(
				getActivity(), R.layout.settings, settingItems);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(new SettingsItemClickListener(this));

		return v;
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		getActivity().getSharedPreferences("internal_app_data", Context.MODE_PRIVATE);
		getActivity().setTitle("Settings");
	}

}
