package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MovieResponseListener
  implements Response.Listener<String>
{
  final MovieFragment fragment;
  final ProgressDialog dialog;
  
  MovieResponseListener(MovieFragment paramMovieFragment, ProgressDialog paramProgressDialog)
  {
    this.fragment = paramMovieFragment;
    this.dialog = paramProgressDialog;
  }
  
  @Override
  public void onResponse(String paramString)
  {
    try
    {
      // A body that is not JSON shows process_failed and leaves the layout invisible.
      JSONObject localJSONObject = new JSONObject(paramString);
      // Keys are read in order, and a missing one skips the rest, leaving later fields at their
      // previous values. The views are still filled.
      try
      {
        this.fragment.description = localJSONObject.getString("description");
        this.fragment.actors = localJSONObject.getString("actors");
        this.fragment.liked = localJSONObject.getBoolean("hasLiked");
        this.fragment.likes = localJSONObject.getInt("likes");
        this.fragment.imageUrl = localJSONObject.getString("image_url");
      }
      catch (Exception localException) {}
      // 0 is View.VISIBLE; onCreateView set the layout invisible.
      this.fragment.movieLayout.setVisibility(View.VISIBLE);
      this.fragment.likesView.setVisibility(View.VISIBLE);
      this.fragment.imageView.setImageUrl(this.fragment.imageUrl, this.fragment.imageLoader);
      this.fragment.actorsView.setText(this.fragment.actors);
      this.fragment.descriptionView.setText(this.fragment.description);
      this.fragment.likesView.setText(String.valueOf(this.fragment.likes));
      // The like button is shown only when the reply says the user has not liked the movie.
      if (!this.fragment.liked) {
        this.fragment.likeButton.setVisibility(View.VISIBLE);
      } else {
        this.fragment.likeButton.setVisibility(View.GONE);
      }
      this.dialog.dismiss();
    }
    catch (JSONException localJSONException)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
      this.dialog.dismiss();
    }
  }
}
