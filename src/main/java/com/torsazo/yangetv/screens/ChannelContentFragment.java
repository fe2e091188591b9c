/*
 * Shows the content of one channel saved in SessionManager. onCreate reads the session, channel,
 * title, category and bouquet from it. onCreateView relies on those and on connectionChecker; it
 * resets paging and asks loadContent for page 1. loadContent picks one loader by category, and
 * each loader posts to the same endpoint with its own request class and listener pair; those
 * classes read and fill this fragment's package-private fields and lists. The load-more button and
 * list taps are handled by ContentLoadMoreClickListener and ContentPlayClickListener.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.torsazo.yangetv.utils.ChannelHelper;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists content for the channel stored in SessionManager. The category decides which request is
 * sent, and the load-more button pages through the results.
 */
public class ChannelContentFragment extends Fragment {

    static String TAG = ChannelContentFragment.class.getSimpleName();
    String title = "";
    String sessionId = "";
    String username = "";
    /**
     * These lists are shared with the listener classes and are cleared together in onCreateView.
     */
    ArrayList subChannelIds = new ArrayList();
    List itemList = new ArrayList();
    ArrayList clipUrls = new ArrayList();
    String phoneNumber = "";
    int contentLimit;
    int channelId;
    String category;
    /**
     * Found in onCreateView; scrollToBottom posts to it, so it must exist before that is called.
     */
    ListView listView;
    int subChannelId;
    ContentThumbAdapter adapter;
    Button loadMoreButton;
    private String loadingMessage;
    /**
     * Shown as the total in the load-more toast.
     */
    int pageCount;
    /**
     * Starts at 1; onCreateView resets it and each load-more click adds 1.
     */
    int currentPage = 1;
    ArrayList subChannelNames = new ArrayList();
    ArrayList channelList = new ArrayList();
    String userAgent = "";
    Integer selectedId;
    ArrayList<Integer> videoIds = new ArrayList();
    ArrayList<Integer> movieIds = new ArrayList();
    ArrayList<String> movieNames = new ArrayList();
    ArrayList pageItems = new ArrayList();
    int itemCount;
    String movieName;
    int movieId;
    String selectedTitle;
    NetworkChecker connectionChecker;
    /**
     * Created in onCreate; loadContent reads the premium live-stream flag from it.
     */
    SessionManager preferences;
    int bouquetId;

    /**
     * Each loader shows a cancelable progress dialog and sends one request whose listeners receive
     * that same dialog.
     */
    private void loadClips() {
        // The dialog is not indeterminate and is cancelable. No cancel listener is set, so closing
        // it with Back leaves the request running.
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", loadingMessage, false, true);

        // The same dialog goes to both listeners, so whichever outcome arrives can close it.
        StringRequest getClips =
                new ChannelRequest(ChannelContentFragment.this, Request.Method.POST, "https://api.example/mobileapi",
                        new ChannelResponseListener(this, progress),
                        new ChannelErrorListener(this, progress));

        // First try times out after 30 s. The single retry gets 30000 + 30000 × 1 = 60 s, so the
        // error listener can take about 90 s to run.
        getClips.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // Queued on the queue from AppController.getInstance(); the call returns at once and the
        // listeners run later.
        AppController.getInstance().addToRequestQueue(getClips);
    }

    private void loadMovies() {
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", loadingMessage, false, true);

        // Movies use ContentRequest with ContentResponseListener, and failures go to
        // ContentErrorListener, which loadChannels reuses.
        StringRequest getMovies =
                new ContentRequest(ChannelContentFragment.this, Request.Method.POST, "https://api.example/mobileapi",
                        new ContentResponseListener(this, progress),
                        new ContentErrorListener(this, progress));

        getMovies.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().addToRequestQueue(getMovies);
    }

    private void loadPremium() {
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", loadingMessage, false, true);

        // Premium video replies go to SeriesResponseListener.
        StringRequest getPremiumVideos =
                new PremiumVodRequest(this, Request.Method.POST, "https://api.example/mobileapi",
                        new SeriesResponseListener(this, progress), new PremiumVodErrorListener(this,
                        progress));

        getPremiumVideos.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().addToRequestQueue(getPremiumVideos);
    }

    /**
     * Uses a fixed message because it is not called through loadContent.
     */
    final void loadVideo() {
        final ProgressDialog progress =
                ProgressDialog.show(getActivity(), "", "Loading Video ...", false, true);

        StringRequest getVideo =
                new VideoUrlRequest(this, Request.Method.POST, "https://api.example/mobileapi", new VideoResponseListener(
                        this, progress), new VideoErrorListener(this, progress));

        getVideo.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().addToRequestQueue(getVideo);
    }

    private void loadLiveStream() {
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", loadingMessage, false, true);

        // Live streams send a StreamUrlRequest, and the reply goes to LoggingResponseListener.
        StringRequest getStream =
                new StreamUrlRequest(
                        ChannelContentFragment.this, Request.Method.POST, "https://api.example/mobileapi", new LoggingResponseListener(this,
                        progress), new StreamErrorListener(this, progress));
        getStream.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().addToRequestQueue(getStream);
    }

    private void loadChannels() {
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", loadingMessage, false, true);

        // Sub-channel replies go to ChannelParser, and failures go to ContentErrorListener as for
        // movies.
        StringRequest getChannels =
                new ChannelListRequest(ChannelContentFragment.this, Request.Method.POST, "https://api.example/mobileapi",
                        new ChannelParser(this, progress),
                        new ContentErrorListener(this, progress));

        getChannels.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        AppController.getInstance().addToRequestQueue(getChannels);
    }

    /**
     * post() waits until the list has laid out its new rows before scrolling.
     */
    final void scrollToBottom() {
        listView.post(new ScrollToBottomTask(this));
    }

    /**
     * Values are sent as strings; for example, channel 12, page 2 gives channel="12" and page="2".
     */
    Map buildContentParams(int channelId, int page) {
        // A raw HashMap with String keys and values, the form a StringRequest's getParams returns.
        Map params = new HashMap();
        params.put("action", "get_local_content");
        params.put("channel", String.valueOf(channelId));
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * A true "status" starts the player with the fragment title and the returned url. Otherwise
     * the error is shown in a dialog that cannot be cancelled. Missing keys leave status false and
     * url and error empty.
     */
    void handleContentResponse(String response, ProgressDialog progress) {
        // Holds the "status" flag; a value that getBoolean cannot read counts as false.
        Boolean isLoggedIn = false;
        try {
            String streamUrl = "";
            String error = "";
            // A body that is not JSON throws here and goes to the toast below; a missing key only
            // keeps its default.
            JSONObject results = new JSONObject(response);
            try {
                isLoggedIn = results.getBoolean("status");
            } catch (Exception e) {
            }
            try {
                streamUrl = results.getString("url");
            } catch (Exception e) {
            }
            try {
                error = results.getString("error");
            } catch (Exception e) {
            }

            if (isLoggedIn) {
                // title is the channel name read in onCreate.
                ChannelHelper.startStreamPlayer(getActivity(), title, streamUrl);
            } else {
                final AlertDialog authError = new AlertDialog.Builder(getActivity()).create();
                // Not cancelable, so only OK, through DismissClickListener, closes it; an empty
                // error shows a blank message.
                authError.setCancelable(false);
                authError.setMessage(Html.fromHtml(error));
                authError.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DismissClickListener(this));

                // The progress dialog is closed after this dialog is shown.
                authError.show();
            }
            // Released on both outcomes and on parse failure.
            progress.dismiss();
        } catch (final JSONException e) {
            // A reply that is not JSON shows the app's process_failed text instead of the parser
            // message.
            Toast.makeText(getActivity(), getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progress.dismiss();
        }
    }

    /**
     * Category names are compared ignoring case. An unknown category sends nothing and shows no
     * progress. `load` only picks the "More" wording, and premium switches to the live stream when
     * the session flag is set.
     */
    void loadContent(String category, Boolean load) {
        // Each branch sets loadingMessage before calling its loader, because the loader reads it
        // for the progress dialog.
        if (category.equalsIgnoreCase("clips")) {
            // With load true the message is "Loading More Videos ..."; paging state is not touched
            // here.
            loadingMessage = load ? "Loading More Videos ..." : "Loading Videos";
            loadClips();
        } else if (category.equalsIgnoreCase("movies")) {
            loadingMessage = load ? "Loading More Movies ..." : "Loading Movies";
            loadMovies();
        } else if (category.equalsIgnoreCase("premium")) {
            // When the flag is set, premium ignores load and always shows the live-stream message.
            if (preferences.isPremiumLiveStream()) {
                loadingMessage = "Loading Live Stream ...";
                loadLiveStream();
            } else {
                loadingMessage = load ? "Loading More Videos ..." : "Loading Videos";
                loadPremium();
            }
        } else if (category.equalsIgnoreCase("channels")) {
            // Sub channels also ignore load.
            loadingMessage = "Loading Sub Channels ...";
            loadChannels();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channels, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);

        // Built in code; each click advances currentPage and reloads.
        loadMoreButton = new Button(getActivity());
        loadMoreButton.setText(getActivity().getString(R.string.load_more));
        loadMoreButton.setOnClickListener(new ContentLoadMoreClickListener(this));

        // The first page is requested only when a network is available. Otherwise a toast is shown
        // and the list stays empty. A view made again (Back) starts over from page 1 with empty
        // lists.
        currentPage = 1;
        itemList.clear();
        clipUrls.clear();
        movieIds.clear();
        movieNames.clear();
        videoIds.clear();
        subChannelIds.clear();
        subChannelNames.clear();
        channelList.clear();
        if (connectionChecker.isNetworkAvailable()) {
            loadContent(category, false);
        } else {
            Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
        // Taps go to ContentPlayClickListener, which plays the URL stored in clipUrls at the
        // tapped row.
        listView.setOnItemClickListener(new ContentPlayClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences and connectionChecker are set here. onCreateView and ContentLoadMoreClickListener
        // read both.
        preferences = new SessionManager(getActivity());
        // Values are read under the keys "session_id" and "phone_number" and cast to String.
        HashMap sessionDetails = preferences.getSessionParams();
        sessionId = (String) sessionDetails.get("session_id");
        phoneNumber = (String) sessionDetails.get("phone_number");
        // These four values decide what loadContent requests; category is the name it compares.
        channelId = preferences.getChannelId();
        title = preferences.getChannelName();
        category = preferences.getContentType();
        bouquetId = preferences.getBouquetId();
        // The activity title becomes the channel name.
        getActivity().setTitle(title);
        // The http.agent system property is null when it is not set.
        userAgent = System.getProperty("http.agent");
        connectionChecker = new NetworkChecker(getActivity());
    }
}
