package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * EpisodesFragment to load movie episodes
 */
public class EpisodesFragment extends Fragment {
	/**
	 * Also used by EpisodesErrorListener when reporting errors.
	 */
	static String TAG = EpisodesFragment.class.getSimpleName();

	List items = new ArrayList<>();
	/**
	 * Filled alongside items so a row position finds its stream url at the same index.
	 */
	ArrayList itemUrls = new ArrayList<>();

	/**
	 * currentPage starts at 1 and grows only when load more is tapped; the other ints start at 0.
	 */
	int savedBouquetId, savedChannelId, savedMovieId, totalPages, contentLimit, currentPage = 1;
	// listView within the fragment view
	ListView listView;
	// ContentThumbAdapter for displaying episodes in thumbnail view
	ContentThumbAdapter adapter;
	// Button to load the next page
	Button loadMoreButton;
	String title = "", sessionId = "", phoneNumber;

	/**
	 * Load Episodes
	 */
	final void loadEpisodes() {
		// Cancelable is true, so the user can dismiss the dialog with back while loading.
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
				"", "Loading Movie Episodes ...", false, true);
		MovieClipsRequest postRequest = new MovieClipsRequest(this, Request.Method.POST, "https://www.tv.example/mobileapi",
									new EpisodesResponseListener(this, progressDialog),
                									new EpisodesErrorListener(this, progressDialog));

		// 30 s first timeout and one retry; a backoff multiplier of 1 doubles the timeout, so the
		// retry waits 60 s.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				1, 1));
		AppController.getInstance().addToRequestQueue(postRequest);
	}

	/**
	 * Update the list position once the view is rendered
	 */
	final void scheduleListUpdate() {
		// Posted so the selection runs after the list has laid out its new rows.
		listView.post(new EpisodesScrollToBottomTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.channels, container, false);

		// Bind on the views
		listView = (ListView) rootView.findViewById(R.id.list);

		// Created once per view; the response listener adds it as a footer only while more pages
		// remain.
		loadMoreButton = new Button(getActivity());
		loadMoreButton.setText(getActivity().getString(R.string.load_more));
		loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));

		NetworkChecker networkChecker = new NetworkChecker(getActivity());
		// The request is sent once listView is bound, which the response handler uses; a view
		// made again (Back) starts over from page 1.
		currentPage = 1;
		items.clear();
		itemUrls.clear();
		if (networkChecker.isNetworkAvailable()) {
			loadEpisodes();
		} else {
			Toast.makeText(getActivity(), "Check Your Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the stored bouquet, channel and movie ids and the title
		SessionManager sessionManager = new SessionManager(getActivity());
		savedBouquetId = sessionManager.getBouquetId();
		savedChannelId = sessionManager.getChannelId();
		title = sessionManager.getMovieName();
		savedMovieId = sessionManager.getMovieId();

		HashMap<String, String> sessionParams = sessionManager
				.getSessionParams();
		sessionId = sessionParams.get("session_id");
		phoneNumber = sessionParams.get("phone_number");

		getActivity().setTitle(title);

	}

}
