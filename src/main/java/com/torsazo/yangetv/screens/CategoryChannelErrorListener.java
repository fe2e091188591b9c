/*
 * Error callback for a Volley request made from CategoriesFragment; the fragment is held only to
 * reach its activity.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * When the channel request fails, shows the error through ChannelHelper with CategoriesFragment's
 * tag and dismisses the progress dialog.
 */
class CategoryChannelErrorListener
  implements Response.ErrorListener
{
  final CategoriesFragment fragment;
  final ProgressDialog dialog;
  
  CategoryChannelErrorListener(CategoriesFragment fragment, ProgressDialog progressDialog)
  {
    this.fragment = fragment;
    this.dialog = progressDialog;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // The error is shown before the progress dialog closes; that dialog is the one passed in at
    // construction.
    ChannelHelper.showError(this.fragment.getActivity(), error, CategoriesFragment.TAG);
    this.dialog.dismiss();
  }
}
