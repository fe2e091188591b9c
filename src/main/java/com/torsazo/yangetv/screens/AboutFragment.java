/*
 * Shows the about screen from the settings_about layout and fills its version_name field with the
 * app version read through ChannelHelper.
 */
package com.torsazo.yangetv.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.utils.ChannelHelper;

/**
 * AboutFragment inflates the about view
 */

public class AboutFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.settings_about, container,
				false);
		
		//Get the app version name
		String versionName = ChannelHelper.getAppVersion(getActivity());
		((TextView) rootView.findViewById(R.id.version_name)).setText(versionName);
		
		return rootView;
	}
}
