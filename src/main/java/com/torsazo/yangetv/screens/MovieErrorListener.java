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
  
  MovieErrorListener(MovieFragment fragment, ProgressDialog progressDialog)
  {
    this.fragment = fragment;
    this.dialog = progressDialog;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    ChannelHelper.showError(this.fragment.getActivity(), error, MovieFragment.TAG);
    this.dialog.dismiss();
  }
}
