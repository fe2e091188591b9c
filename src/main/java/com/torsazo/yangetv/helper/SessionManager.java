/*
 * Persists the app's navigation and login state in one private preferences file, and each save
 * method commits its keys synchronously before returning. Selecting a channel, bouquet, movie or
 * sub-channel also stores a screen label that getFragmentLabel later returns for the matching
 * fragment class, so the save must run before that fragment asks for its title. Verification state
 * (mobile number, code, flag) and session state (session id, phone number, subscription) live
 * under separate keys and are cleared separately.
 */
package com.torsazo.yangetv.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsazo.yangetv.screens.SubChannelFragment;
import com.torsazo.yangetv.screens.ChannelContentFragment;
import com.torsazo.yangetv.screens.CategoriesFragment;
import com.torsazo.yangetv.screens.EpisodesFragment;
import com.torsazo.yangetv.screens.MovieFragment;

import java.util.HashMap;

public class SessionManager {
    private Context context;

    private SharedPreferences preferences;

    /**
     * One editor is shared by every method; each writer stages its keys and calls commit itself,
     * so nothing is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void saveChannel(int channelId, String channelName) {
        editor.putInt("channel_id", channelId);
        editor.putString("channel_name", channelName);
        editor.putString("content_fragment_label", channelName);
        editor.commit();
    }

    /**
     * Writes the same "bouquet_name" and "movie_fragment_label" keys as saveSession (and
     * saveMovie, for the label), so whichever of them ran last supplies the label.
     */
    public void saveBouquet(int bouquetId, String bouquetName, Boolean bouquetStatus) {
        editor.putInt("bouquet_id", bouquetId);
        editor.putString("bouquet_name", bouquetName);
        editor.putBoolean("bouquet_status", bouquetStatus);
        editor.putString("movie_fragment_label", bouquetName);
        editor.commit();
    }

    public void savePhoneNumber(String phoneNumber) {
        editor.putString("mobile_number", phoneNumber);
        editor.commit();
    }

    public void saveContentType(String contentType, Boolean isPremiumStream) {
        editor.putString("content_type", contentType);
        editor.putBoolean("is_premium_live_stream", isPremiumStream);
        editor.commit();
    }

    /**
     * Stores the number under "phone_number", a different key from the "mobile_number" used by
     * savePhoneNumber and getPhoneNumber.
     */
    public void saveSession(String sessonId, String phoneNumber,
                            String bouquetName, int bouquetId, int subscriptionId) {
        editor.putString("session_id", sessonId);
        editor.putString("phone_number", phoneNumber);
        editor.putString("bouquet_name", bouquetName);
        editor.putInt("bouquet_id", bouquetId);
        editor.putInt("subscription_id", subscriptionId);
        editor.putString("movie_fragment_label", bouquetName);
        editor.commit();
    }

    public void setFaqRequested(boolean isRequested) {
        editor.putBoolean("FAQ_request", isRequested);
        editor.commit();
    }

    public boolean isFaqRequested() {
        return preferences.getBoolean("FAQ_request", false);
    }

    public void saveMovie(int movieId, String movieName) {
        editor.putInt("movie_id", movieId);
        editor.putString("movie_name", movieName);
        editor.putString("movie_fragment_label", movieName);
        editor.commit();
    }

    /**
     * The code and the isVerified flag are written in the same commit.
     */
    public void saveVerifiedOtp(String code) {
        editor.putString("verified_OTP", code);
        editor.putBoolean("isVerified", true);
        editor.commit();
    }

    public void setWaitingForSms(boolean isWaiting) {
        editor.putBoolean("IsWaitingForSms", isWaiting);
        editor.commit();
    }

    public boolean isWaitingForSms() {
        return preferences.getBoolean("IsWaitingForSms", false);
    }

    public String getPhoneNumber() {
        return preferences.getString("mobile_number", "");
    }

    /**
     * Compares fully qualified class names, and the categories, movie and episodes screens share
     * one key. E.g. MovieFragment after saveMovie(7, "Up") returns "Up". An unknown class returns
     * "Stream Box", and a matched class with nothing saved returns an empty string.
     */
    public String getFragmentLabel(String className) {
        String label = "Stream Box";

        if (className.equals(ChannelContentFragment.class.getName()))
            label = preferences.getString("content_fragment_label", "");
        else if (className.equals(CategoriesFragment.class.getName()))
            label = preferences.getString("movie_fragment_label", "");
        else if (className.equals(MovieFragment.class.getName()))
            label = preferences.getString("movie_fragment_label", "");
        else if (className.equals(EpisodesFragment.class.getName()))
            label = preferences.getString("movie_fragment_label", "");
        else if (className.equals(SubChannelFragment.class.getName()))
            label = preferences.getString("sub_channel_fragment_label", "");

        return label;
    }

    public void saveSubChannel(int subChannelId, String subChannelName) {
        editor.putInt("sub_channel_id", subChannelId);
        editor.putString("sub_channel_name", subChannelName);
        editor.putString("sub_channel_fragment_label", subChannelName);
        editor.commit();
    }

    public boolean isVerified() {
        return preferences.getBoolean("isVerified", false);
    }

    /**
     * Writes false instead of removing isVerified; session keys are left in place.
     */
    public void clearVerification() {
        editor.remove("mobile_number");
        editor.remove("verified_OTP");
        editor.putBoolean("isVerified", false);
        editor.commit();
    }

    /**
     * Absent keys come back as empty strings, so the map always holds both entries.
     */
    public HashMap<String, String> getSessionParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("session_id", preferences.getString("session_id", ""));
        params.put("phone_number", preferences.getString("phone_number", ""));
        return params;
    }

    /**
     * Only these three keys are removed; bouquet, channel, label and verification values stay
     * stored.
     */
    public void clearSession() {
        editor.remove("session_id");
        editor.remove("phone_number");
        editor.remove("subscription_id");
        editor.commit();
    }

    /**
     * Every int getter here returns 0 when its key was never saved, and every string getter
     * returns an empty string.
     */
    public int getBouquetId() {
        return preferences.getInt("bouquet_id", 0);
    }

    public String getBouquetName() {
        return preferences.getString("bouquet_name", "");
    }

    public Boolean getBouquetStatus() {
        return preferences.getBoolean("bouquet_status", false);
    }

    public int getChannelId() {
        return preferences.getInt("channel_id", 0);
    }

    public String getChannelName() {
        return preferences.getString("channel_name", "");
    }

    public int getMovieId() {
        return preferences.getInt("movie_id", 0);
    }

    public String getMovieName() {
        return preferences.getString("movie_name", "");
    }

    public int getSubChannelId() {
        return preferences.getInt("sub_channel_id", 0);
    }

    public String getSubChannelName() {
        return preferences.getString("sub_channel_name", "");
    }

    public String getContentType() {
        return preferences.getString("content_type", "");
    }

    public Boolean isPremiumLiveStream() {
        return preferences.getBoolean("is_premium_live_stream", false);
    }
}
