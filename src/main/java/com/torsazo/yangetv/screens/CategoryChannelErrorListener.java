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
  
  CategoryChannelErrorListener(CategoriesFragment paramCategoriesFragment, ProgressDialog paramProgressDialog)
  {
    this.fragment = paramCategoriesFragment;
    this.dialog = paramProgressDialog;
  }
  
  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    ChannelHelper.showError(this.fragment.getActivity(), paramVolleyError, CategoriesFragment.TAG);
    this.dialog.dismiss();
  }
}
