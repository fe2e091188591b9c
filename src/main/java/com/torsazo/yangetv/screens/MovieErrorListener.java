package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * When the movie request fails, shows the error through ChannelHelper with MovieFragment's tag and
 * dismisses the progress dialog. The layout stays invisible.
 */
class MovieErrorListener
  implements Response.ErrorListener
{
  final MovieFragment fragment;
  final ProgressDialog dialog;
  
  MovieErrorListener(MovieFragment paramMovieFragment, ProgressDialog paramProgressDialog)
  {
    this.fragment = paramMovieFragment;
    this.dialog = paramProgressDialog;
  }
  
  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    ChannelHelper.showError(this.fragment.getActivity(), paramVolleyError, MovieFragment.TAG);
    this.dialog.dismiss();
  }
}
