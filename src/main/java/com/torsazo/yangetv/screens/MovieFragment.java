/*
 * Shows one movie's details and lets the user like it or move on to its episodes. onCreate loads
 * the ids, the title and the session parameters from SessionManager. onCreateView looks up the
 * views, hides the layout and calls loadMovie when the network is available. MovieResponseListener
 * fills the views and reveals the layout. LikeClickListener hides the like button and calls
 * likeMovie, and PlayClickListener saves the movie and opens EpisodesFragment. State passes
 * between these classes through this fragment's package-visible fields.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;

public class MovieFragment
  extends Fragment
{
  /**
   * Passed by MovieErrorListener to ChannelHelper.showError.
   */
  static String TAG = MovieFragment.class.getSimpleName();
  View view;
  TextView likesView;
  Button likeButton;
  NetworkImageView imageView;
  ImageLoader imageLoader;
  /**
   * Null until MovieResponseListener sets it from "image_url".
   */
  String imageUrl;
  String title;
  int movieId;
  LinearLayout movieLayout;
  private NetworkChecker connectionDetector;
  SessionManager session;
  int channelId;
  int bouquetId;
  TextView descriptionView;
  TextView actorsView;
  int page = 1;
  String phoneNumber = "";
  String sessionId = "";
  String description = "";
  String actors = "";
  /**
   * These defaults remain if the response lacks the keys: the like button then shows and the count
   * reads 0.
   */
  boolean liked = false;
  int likes = 0;
  
  /**
   * Sends a POST with a 30000 ms timeout, one retry and a backoff of 1.0. The dialog
   * can be cancelled and is dismissed by the response or error listener.
   */
  private void loadMovie()
  {
    ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading Movie ...", false, true);
    MovieDetailsRequest movieRequest = new MovieDetailsRequest(this, Request.Method.POST, "https://streaming.example/mobileapi", new MovieResponseListener(this, progressDialog), new MovieErrorListener(this, progressDialog));
    movieRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
    AppController.getInstance().addToRequestQueue(movieRequest);
  }
  
  /**
   * Uses the same 30000 ms, one-retry policy as loadMovie. LikeClickListener has already hidden
   * the like button when this runs.
   */
  final void likeMovie()
  {
    ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Processing ...", false, true);
    LikeMovieRequest likeRequest = new LikeMovieRequest(this, Request.Method.POST, "https://streaming.example/mobileapi", new LikeResponseListener(this, progressDialog), new LikeErrorListener(this, progressDialog));
    likeRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
    AppController.getInstance().addToRequestQueue(likeRequest);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.view = inflater.inflate(R.layout.movie, container, false);
    this.descriptionView = ((TextView)this.view.findViewById(R.id.movie_description));
    this.movieLayout = ((LinearLayout)this.view.findViewById(R.id.movielayout));
    // The layout keeps its space but stays hidden until MovieResponseListener
    // shows it.
    this.movieLayout.setVisibility(View.INVISIBLE);
    this.actorsView = ((TextView)this.view.findViewById(R.id.movie_actors));
    this.likeButton = ((Button)this.view.findViewById(R.id.movie_liked_xml));
    this.likesView = ((TextView)this.view.findViewById(R.id.movie_likes));
    // Every view the response listener writes to must be assigned before loadMovie is called
    // below, or onResponse would hit unset fields.
    this.imageView = ((NetworkImageView)this.view.findViewById(R.id.movie_image));
    this.actorsView = ((TextView)this.view.findViewById(R.id.movie_actors));
    this.likeButton = ((Button)this.view.findViewById(R.id.movie_liked_xml));
    this.likeButton.setOnClickListener(new LikeClickListener(this));
    ((ImageView)this.view.findViewById(R.id.playMovie)).setOnClickListener(new PlayClickListener(this));
    TextView descriptionLabel = (TextView)this.view.findViewById(R.id.movie_des);
    SpannableString descriptionText = new SpannableString("Description");
    // One UnderlineSpan covers the whole string, 0 to 11 for "Description", with no span flags.
    descriptionText.setSpan(new UnderlineSpan(), 0, descriptionText.length(), 0);
    descriptionLabel.setText(descriptionText);
    TextView actorsLabel = (TextView)this.view.findViewById(R.id.movie_actor);
    SpannableString actorsText = new SpannableString("Actors");
    actorsText.setSpan(new UnderlineSpan(), 0, actorsText.length(), 0);
    actorsLabel.setText(actorsText);
    // Without a network the layout stays invisible and only the toast is shown.
    if (this.connectionDetector.isNetworkAvailable()) {
      loadMovie();
    } else {
      Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
    return this.view;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // onCreate runs before onCreateView, so connectionDetector and session are ready when
    // onCreateView uses them.
    super.onCreate(savedInstanceState);
    this.connectionDetector = new NetworkChecker(getActivity());
    this.session = new SessionManager(getActivity());
    this.imageLoader = AppController.getInstance().getImageLoader();
    // movieId and title are read back by PlayClickListener when it saves the movie to the session.
    this.movieId = this.session.getMovieId();
    this.channelId = this.session.getChannelId();
    this.title = this.session.getMovieName();
    this.bouquetId = this.session.getBouquetId();
    HashMap sessionParams = this.session.getSessionParams();
    this.sessionId = ((String)sessionParams.get("session_id"));
    this.phoneNumber = ((String)sessionParams.get("phone_number"));
    getActivity().setTitle(this.title);
  }
}
