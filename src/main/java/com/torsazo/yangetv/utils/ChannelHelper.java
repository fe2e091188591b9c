/*
 * Drives the channel-open flow. loadChannel reads the bouquet, channel, phone and session id from
 * SessionManager, shows a progress dialog and queues a POST ChannelRequest whose body comes from
 * channelParams. On a reply, ResponseListener calls openChannel, which opens a web page, starts
 * StreamPlayer or swaps in ChannelContentFragment. On a failure, ChannelErrorListener reports it
 * through showError. Both listeners share the one progress dialog, and each dismisses it. The
 * remaining static helpers build labelled detail text and list-channel parameters, and parse
 * channel arrays.
 */
package com.torsazo.yangetv.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.StreamPlayer;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.model.ChannelItem;
import com.torsazo.yangetv.screens.ChannelContentFragment;
import com.torsazo.yangetv.helper.SessionManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHelper {

    /**
     * Html.fromHtml(...).toString() drops the strong tags, so each label is plain text such as
     * "Phone: " and the bold styling is lost.
     */
    private static final String PHONE_LABEL = Html.fromHtml("<strong>Phone: </strong>").toString();
    private static final String BOUQUET_LABEL = Html.fromHtml("<strong>Bouquet: </strong>").toString();
    private static final String DURATION_LABEL = Html.fromHtml("<strong>Duration: </strong>").toString();
    private static final String PAYMENT_LABEL = Html.fromHtml("<strong>Payment Option: </strong>").toString();

    /**
     * Returns null when the package lookup fails, so a caller that appends the result, such as
     * DeviceInfo, shows the text "null".
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Puts the four labelled values one per paragraph, separated by a blank line, with no trailing
     * newline; a null argument is appended as "null".
     */
    public static StringBuilder buildDetails(String phone, String bouquet, String duration, String option) {

        StringBuilder details = new StringBuilder();

        details.append(PHONE_LABEL).append(phone);
        details.append("\n").append("\n");

        details.append(BOUQUET_LABEL).append(bouquet);
        details.append("\n").append("\n");

        details.append(DURATION_LABEL).append(duration);
        details.append("\n").append("\n");

        details.append(PAYMENT_LABEL).append(option);

        return details;

    }

    /**
     * The tag argument is not used; only the action and the bouquet id go into the map.
     */
    public static Map listChannelsParams(String tag, int bouquetId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "list_channels");
        params.put("bouquet", String.valueOf(bouquetId));
        return params;

    }

    /**
     * Builds the form body for a get_channel request, and ChannelRequest.getParams returns this
     * map. The tag argument is not used.
     */
    public static Map channelParams(String tag, int bouquetId, int channelId, String phone, String sessionId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_channel");
        params.put("channel", String.valueOf(channelId));
        params.put("phone", phone);
        params.put("session_id", sessionId);
        params.put("bouquet", String.valueOf(bouquetId));
        return params;

    }

    /**
     * Needs a Context that can host dialogs, because it shows a ProgressDialog. The same dialog
     * instance is passed to both listeners, so whichever one runs dismisses it.
     */
    public static void loadChannel(final Context context, final FragmentManager fragmentManager) {

        SessionManager session = new SessionManager(context);
        int bouquetId = session.getBouquetId();
        int channelId = session.getChannelId();
        final String title = session.getChannelName();

        HashMap<String, String> details = session.getSessionParams();
        final String sessionId = details.get("session_id");
        final String phone = details.get("phone_number");
        // The dialog is indeterminate and can be cancelled with Back; cancelling it does not
        // cancel the queued request.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "Accessing Channel", "Loading Channel ....", false, true);

        progressDialog.show();

        ChannelRequest dataRequest = new ChannelRequest(Request.Method.POST, "https://streaming-service.example/api",
                new ResponseListener(context, fragmentManager, title, progressDialog),
                new ChannelErrorListener(context, progressDialog), bouquetId, channelId, phone, sessionId);
        // Initial timeout is 30000 ms with one retry and a backoff multiplier of 1.0. The retry
        // therefore gets 30000 + 30000 × 1.0 = 60000 ms, so the error listener may run about 90 s
        // after the start.
        dataRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(dataRequest, "channel_request");

    }

    /**
     * requestTag is not used; the message text comes from VolleyErrorMessages.
     */
    public static void showError(Context context, VolleyError error, String requestTag) {
        String errorString = VolleyErrorMessages.getErrorMessage(error, context);
        Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * A local_live_stream flag whose content contains an http or https URL opens in WebActivity.
     * Other local_live_stream content goes to StreamPlayer. Any other flag, or null content,
     * replaces the frame with ChannelContentFragment.
     */
    static void openChannel(Context context, String flag, String content, FragmentManager fragmentManager, String title) {

        if (flag.equalsIgnoreCase("local_live_stream") && content != null) {
            if (content.matches("(?i:.*http://.*)") || content.matches("(?i:.*https://.*)")) {

                Intent webIntent = new Intent(context, WebActivity.class);
                webIntent.putExtra("action_bar_title", title);
                webIntent.putExtra("url", content);
                context.startActivity(webIntent);

            } else {

                startStreamPlayer(context, title, content);
            }

        } else {

            ChannelContentFragment channels = new ChannelContentFragment();
            // Added to the back stack so that Back returns to the previous screen.
            fragmentManager.beginTransaction().replace(R.id.frame_container, channels).addToBackStack((String) null).commit();
        }
    }

    public static void startStreamPlayer(Context context, String title, String content) {
        Intent streamPlayerIntent = new Intent(context, StreamPlayer.class);
        streamPlayerIntent.putExtra("action_bar_title", title);
        streamPlayerIntent.putExtra("url", content);
        context.startActivity(streamPlayerIntent);
    }

    /**
     * An entry missing file, name or image_url is skipped entirely. genreUri and itemList stay
     * index-aligned because both adds happen only after all three reads succeed.
     */
    public static void parseChannels(JSONArray channels, ArrayList<String> genreUri, List<ChannelItem> itemList) {

        for (int i = 0; i < channels.length(); i++) {
            try {
                JSONObject channel = channels.getJSONObject(i);
                String uri = channel.getString("file");
                String name = channel.getString("name");
                String imageUrl = channel.getString("image_url");
                genreUri.add(uri);
                ChannelItem listData = new ChannelItem(name, imageUrl);

                itemList.add(listData);

            } catch (JSONException e) {
            }
        }
    }
}
