/*
 * Screen that lists a bouquet's channels, movies or clips and drills down into their content.
 * onCreate reads the bouquet id and builds the network checker, onCreateView inflates the layout
 * and posts the bouquet request, and the response listeners then fill the single list view.
 * Tapping a row stores the chosen id in selectedChannelId or selectedMovieId and calls
 * loadChannelContent or loadMovies. Their request classes read those fields back when Volley
 * builds the POST body. Each load opens a progress dialog that its response or error listener must
 * dismiss.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ChannelsFragment extends Fragment

{
    static String TAG = ChannelsFragment.class.getSimpleName();

    com.torsazo.yangetv.adapter.ContentThumbAdapter adapter;

    ListView clipsList;
    /**
     * resultList, clipsList and contentList are all set to the same R.id.list view by the
     * different listeners, so the last reply to arrive decides what is shown.
     */
    ListView resultList;
    ListView contentList;

    com.torsazo.yangetv.utils.NetworkChecker connectionDetector;

    /**
     * Root of the inflated layout, set in onCreateView; listeners look up the list through it, so
     * it is null before then.
     */
    View view;

    private void loadBouquets() {
        String url = "https://www.streamhub.example/mobileapi";
        ProgressDialog dialog = ProgressDialog.show(this.getActivity(), "", "Loading Bouquet ...", false, true);
        // This progress dialog is cancelable (last argument true), unlike those of the other two
        // loads, which only their listeners can close.
        StringRequest postReq = new ChannelsRequest(this,
                Request.Method.POST,
                url,
                new BouquetResponseListener(this, dialog),
                new ChannelsErrorListener(this, dialog));
        // 30000 ms for the first attempt and one retry. With a 1.0 multiplier Volley grows the
        // retry timeout by 30000 * 1.0 to 60000 ms, so an unresponsive server costs up to about 90
        // s.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));

        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(postReq);
    }

    final void loadMovies() {
        String url = "https://www.streamhub.example/mobileapi";
        ProgressDialog progressDialog = ProgressDialog.show(this.getActivity(), "", "Loading Movie ...", false, false);
        StringRequest postReq = new MovieRequest(this,
                Request.Method.POST,
                url,
                new MovieClipsResponseListener(this, progressDialog),
                new MoviesErrorListener(this, progressDialog));
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));

        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(postReq);
    }

    final void loadChannelContent() {
        String url = "https://www.streamhub.example/mobileapi";
        ProgressDialog progressDialog = ProgressDialog.show(this.getActivity(), "", "Loading... Please Wait", false, false);
        StringRequest postReq = new FreeContentRequest(this,
                Request.Method.POST,
                url,
                new FreeContentResponseListener(this, progressDialog),
                new FreeContentErrorListener(this, progressDialog));
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));

        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(postReq);
    }

    /**
     * Shared by FreeContentRequest and MovieRequest; the id is sent as a decimal string, e.g. 42
     * gives content_id 42.
     */
    Map freeContentParams(int contId) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "get_free_content");
        hashMap.put("content_id", String.valueOf(contId));
        return hashMap;
    }

    /**
     * Starts the stream player for the given address under the title Free Viewing; every clip and
     * free content tap ends here.
     */
    void showMessage(String url) {
        ChannelHelper.startStreamPlayer(this.getActivity(), "Free Viewing", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        view = inflater.inflate(R.layout.channels, group, false);
        // connectionDetector is ready here because onCreate runs before onCreateView. With no
        // network only a toast is shown and the list stays empty.
        if (connectionDetector.isNetworkAvailable()) {
            loadBouquets();
        } else {
            Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        com.torsazo.yangetv.helper.SessionManager sessionManager = new com.torsazo.yangetv.helper.SessionManager(
                this.getActivity());
        connectionDetector = new com.torsazo.yangetv.utils.NetworkChecker(getActivity());
        // Bouquet id saved in the session; ChannelsRequest sends it when asking for the listing.
        channelIndex = sessionManager.getBouquetId();
    }

    /**
     * Written by the click listeners just before a load, and read by the matching request's
     * getParams.
     */
    int selectedMovieId;
    int selectedChannelId;

    int channelIndex;

}
