/*
 * Fills MovieFragment's views from the movie details response and reveals the hidden layout. The
 * text, like count, image and like-button visibility all come from fields this listener writes on
 * the fragment first. The progress dialog is dismissed on both paths.
 */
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
  
  MovieResponseListener(MovieFragment fragment, ProgressDialog progressDialog)
  {
    this.fragment = fragment;
    this.dialog = progressDialog;
  }
  
  @Override
  public void onResponse(String response)
  {
    try
    {
      JSONObject results = new JSONObject(response);
      try
      {
        this.fragment.description = results.getString("description");
        this.fragment.actors = results.getString("actors");
        this.fragment.liked = results.getBoolean("hasLiked");
        this.fragment.likes = results.getInt("likes");
        this.fragment.imageUrl = results.getString("image_url");
      }
      catch (Exception e) {}
      // onCreateView set the layout invisible.
      this.fragment.movieLayout.setVisibility(View.VISIBLE);
      this.fragment.likesView.setVisibility(View.VISIBLE);
      this.fragment.imageView.setImageUrl(this.fragment.imageUrl, this.fragment.imageLoader);
      this.fragment.actorsView.setText(this.fragment.actors);
      this.fragment.descriptionView.setText(this.fragment.description);
      this.fragment.likesView.setText(String.valueOf(this.fragment.likes));
      // The button shows only when the user has not liked the movie yet.
      if (!this.fragment.liked) {
        this.fragment.likeButton.setVisibility(View.VISIBLE);
      } else {
        this.fragment.likeButton.setVisibility(View.GONE);
      }
      this.dialog.dismiss();
    }
    catch (JSONException e)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
      this.dialog.dismiss();
    }
  }
}
