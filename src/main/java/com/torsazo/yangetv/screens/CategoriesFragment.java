/*
 * Lists a bouquet's channels grouped by category and opens the channel the user taps. onCreate
 * reads the bouquet id, the bouquet name and the session parameters from SessionManager. If the
 * network is up, onCreateView calls loadBouquets. CategoriesResponseListener then fills
 * categoryNames and the two per-category maps and attaches ChannelClickListener. A tap sets
 * channelId and selectedChannelName and calls loadChannels, whose LoginResponseListener plays the
 * stream, opens a web page or content screen, or shows the server's error. These classes share
 * state through this fragment's package-visible fields rather than through parameters.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.GroupedListAdapter;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.model.ChannelItem;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CategoriesFragment
  extends Fragment
{
  /**
   * Also used by CategoriesRequest and CategoriesErrorListener when they build parameters and
   * report errors.
   */
  static String TAG = CategoriesFragment.class.getSimpleName();
  /**
   * Static, so it outlives this fragment. ChannelClickListener keeps at most one item per bouquet
   * id here.
   */
  public static ArrayList<ChannelItem> selectedChannels = new ArrayList();
  /**
   * Bouquet ids that already have an item in selectedChannels, checked with Collections.frequency
   * before adding.
   */
  static ArrayList<Integer> selectedIds = new ArrayList();
  /**
   * Set by ChannelClickListener before loadChannels, because CategoryChannelRequest reads it when
   * its body is built.
   */
  int channelId;
  String sessionId;
  JSONArray channelsArray;
  String phoneNumber;
  private NetworkChecker connectionDetector;
  SessionManager session;
  FragmentManager fragmentManager;
  GroupedListAdapter adapter;
  ExpandableListView listView;
  List categoryNames;
  HashMap channelNamesByCategory;
  HashMap channelIdsByCategory;
  int bouquetId;
  /**
   * Scratch list that is replaced for each category while parsing. Each category's map entry is
   * its own list.
   */
  ArrayList currentIds;
  String selectedChannelName = "";
  /**
   * Last error text from the channel response. SubscribeDialogClickListener matches it again after
   * the alert is shown.
   */
  String error = "";
  /**
   * Kept so CategoriesResponseListener can find the list view after the request returns.
   */
  View view = null;
  
  /**
   * Sends a POST with a 30000 ms timeout, one retry and a backoff multiplier of 1.0.
   * Whichever listener runs dismisses the progress dialog.
   */
  private void loadBouquets()
  {
    ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading Bouquet ...", false, true);
    CategoriesRequest request = new CategoriesRequest(this, Request.Method.POST, "https://streaming.example/mobileapi", new CategoriesResponseListener(this, progressDialog), new CategoriesErrorListener(this, progressDialog));
    // With a multiplier of 1.0, Volley adds the current timeout to itself on retry, so the single
    // retry waits up to 60000 ms. The dialog is cancelable but has no cancel listener, so
    // cancelling it leaves the request queued.
    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
    AppController.getInstance().addToRequestQueue(request);
  }
  
  /**
   * Uses the same request settings as loadBouquets. CategoryChannelRequest reads channelId when its body
   * is built, so channelId must be set first.
   */
  final void loadChannels()
  {
    ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Accessing Channel", "Loading Channel ....", false, true);
    CategoryChannelRequest request = new CategoryChannelRequest(this, Request.Method.POST, "https://streaming.example/mobileapi", new LoginResponseListener(this, progressDialog), new CategoryChannelErrorListener(this, progressDialog));
    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
    AppController.getInstance().addToRequestQueue(request);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.view = inflater.inflate(R.layout.categories, container, false);
    // onCreate has already run by now, so connectionDetector is set. Without a network no request
    // is sent and the list stays empty.
    if (this.connectionDetector.isNetworkAvailable()) {
      loadBouquets();
    } else {
      Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
    return this.view;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.session = new SessionManager(getActivity());
    HashMap sessionParams = this.session.getSessionParams();
    this.sessionId = ((String)sessionParams.get("session_id"));
    this.phoneNumber = ((String)sessionParams.get("phone_number"));
    this.fragmentManager = getActivity().getSupportFragmentManager();
    // bouquetId must be set here, because CategoriesRequest.getParams reads it when Volley builds
    // the body.
    this.bouquetId = this.session.getBouquetId();
    this.connectionDetector = new NetworkChecker(getActivity());
    getActivity().setTitle(this.session.getBouquetName());
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
  {
    getActivity().getMenuInflater().inflate(R.menu.main, menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    item.getItemId();
    return super.onOptionsItemSelected(item);
  }
}
