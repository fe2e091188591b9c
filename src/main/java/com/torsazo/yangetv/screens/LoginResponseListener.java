/*
 * Handles the channel-access response. When "status" is true, a "local_live_stream" flag plays
 * content as a stream or opens it in WebActivity; any other flag saves the content type and opens
 * ChannelContentFragment. When status is false, it shows a non-cancelable alert built from the
 * server's error text. Errors mentioning login or subscribe get OK and Cancel buttons, and other
 * errors get OK only. The progress dialog is dismissed on every path.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener
  implements Response.Listener<String>
{
  final CategoriesFragment fragment;
  final ProgressDialog dialog;
  
  LoginResponseListener(CategoriesFragment fragment, ProgressDialog progressDialog)
  {
    this.fragment = fragment;
    this.dialog = progressDialog;
  }
  
  @Override
  public void onResponse(String response)
  {
    // Defaults used when the keys are absent, so a response without "status" counts as a failure.
    Boolean status = Boolean.valueOf(false);
    Boolean login = Boolean.valueOf(false);
    try
    {
      String flag = "";
      String type = "";
      String content = "";
      JSONObject results = new JSONObject(response);
      try
      {
        status = Boolean.valueOf(results.getBoolean("status"));
      }
      catch (JSONException ignored) {}
      try
      {
        this.fragment.error = results.getString("error");
      }
      catch (JSONException ignored) {}
      try
      {
        login = Boolean.valueOf(results.getBoolean("login"));
      }
      catch (JSONException ignored) {}
      try
      {
        flag = results.getString("flag");
      }
      catch (JSONException ignored) {}
      try
      {
        type = results.getString("type");
      }
      catch (JSONException ignored) {}
      try
      {
        content = results.getString("content");
      }
      catch (JSONException ignored) {}
      if (status.booleanValue())
      {
        // Live streams are played directly; other content opens the channel screen
        if (flag.equalsIgnoreCase("local_live_stream"))
        {
          if ((!content.matches("(?i:.*http://.*)")) && (!content.matches("(?i:.*https://.*)")))
          {
            ChannelHelper.startStreamPlayer(this.fragment.getActivity(), this.fragment.selectedChannelName, content);
          }
          else
          {
            Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
            intent.putExtra("action_bar_title", this.fragment.selectedChannelName);
            intent.putExtra("url", content);
            this.fragment.startActivity(intent);
          }
        }
        else
        {
          // An empty type or "VOD" gives false; any other non-empty type, such as "LIVE", gives
          // true.
          Boolean isNotVod = Boolean.valueOf((!type.isEmpty()) && (!type.equalsIgnoreCase("VOD")));
          this.fragment.session.saveContentType(flag, isNotVod);
          ChannelContentFragment contentFragment = new ChannelContentFragment();
          this.fragment.fragmentManager.beginTransaction().replace(R.id.frame_container, contentFragment).addToBackStack(null).commit();
        }
      }
      else
      {
        AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Html.fromHtml(this.fragment.error));
        // For example, "Please subscribe first" gets OK and Cancel. The session is cleared first
        // only when the response also had "login" set to true.
        if ((this.fragment.error.matches("(?i:.*login.*)")) || (this.fragment.error.matches("(?i:.*subscribe.*)")))
        {
          if (login.booleanValue()) {
            this.fragment.session.clearSession();
          }
          alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SubscribeDialogClickListener(this));
          alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogClickListener(this));
        }
        else
        {
          alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new OkDialogClickListener(this));
        }
        alertDialog.show();
      }
      // Runs after the alert is shown, so the progress dialog closes on both the success and the
      // error branch.
      this.dialog.dismiss();
    }
    catch (JSONException e)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
      this.dialog.dismiss();
    }
  }
}
