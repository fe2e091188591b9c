/*
 * Lists the videos of the sub-channel stored in SessionManager. onCreate reads the session values
 * and moves page to 1, and onCreateView builds the list and a load-more button, then calls
 * loadChannels when the network is up. The reply goes to SubChannelResponseListener, which fills
 * channels and contentUrls and shows or hides the button; SubChannelLoadMoreClickListener raises
 * page and loads again. Those listeners read and write these package-private fields directly, so
 * the fields are their shared state.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.ContentThumbAdapter;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubChannelFragment extends Fragment {
	NetworkChecker connectionChecker;
	int contentLimit = 0;
	/**
	 * pages holds the page count from the last reply; page is the number of the page being
	 * requested or last loaded.
	 */
	int pages;
	int page;
	int subChannelId;
	int bouquetId;
	static String TAG = SubChannelFragment.class.getSimpleName();
	String sessionId = "";
	String channelTitle = "";
	FragmentManager fragmentManager;
	SessionManager session;
	List channels = new ArrayList();
	ListView listView;
	ContentThumbAdapter adapter;
	String loadingMessage = "";
	Button loadMoreButton;
	ArrayList<String> contentUrls = new ArrayList<String>();
	String phoneNumber = "";
	String errorMessage = "";

	final void loadChannels() {
		// Not indeterminate and cancelable by the user; both listeners get this instance so either
		// path can dismiss it.
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
				this.loadingMessage, false, true);
		StringRequest request = new ChannelContentRequest(this,
				Request.Method.POST, "https://api.streamservice.example/mobileapi",
				new SubChannelResponseListener(this, progressDialog),
				new SubChannelErrorListener(this, progressDialog));
		// 30 s timeout with one retry; with a backoff multiplier of 1.0, Volley lets the retry
		// wait 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		AppController.getInstance().addToRequestQueue(request);
	}

	final void scrollToEnd() {
		this.listView.post(new ScrollToEndRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater lf, ViewGroup container,
			Bundle sis) {
		View v = lf.inflate(R.layout.channels, container, false);
		this.listView = (ListView) v.findViewById(R.id.list);
		// Only created here; SubChannelResponseListener adds it as the list footer while more
		// pages remain.
		this.loadMoreButton = new Button(getActivity());
		this.loadMoreButton.setText(getActivity().getString(R.string.load_more));
		this.loadMoreButton.setOnClickListener(new SubChannelLoadMoreClickListener(this));
		this.listView.setOnItemClickListener(new SubChannelContentClickListener(this));
		// connectionChecker is set in onCreate, which the fragment lifecycle runs before
		// onCreateView.
		if (this.connectionChecker.isNetworkAvailable()) {
			this.loadingMessage = "Loading Videos ....";
			this.loadChannels();
		} else {
			Toast.makeText(getActivity(), "Check Your Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		return v;
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		this.session = new SessionManager(getActivity());
		HashMap<String, String> sessionParams = session
				.getSessionParams();
		this.sessionId = sessionParams.get("session_id");
		this.phoneNumber = sessionParams.get("phone_number");
		this.channelTitle = this.session.getSubChannelName();
		this.subChannelId = this.session.getSubChannelId();
		this.bouquetId = this.session.getBouquetId();
		this.getActivity().setTitle(channelTitle);
		this.connectionChecker = new NetworkChecker(getActivity());
		this.fragmentManager = getActivity().getSupportFragmentManager();
		// page starts at 0, so it is 1 when onCreateView first loads, and
		// SubChannelResponseListener compares it with pages.
		this.page++;
	}

}
