/*
 * Maps a Volley error to a user-facing string resource, checking in order. A TimeoutError reads as
 * server down. A ServerError or AuthFailureError is judged by its HTTP status. NetworkError and
 * NoConnectionError read as no internet, and anything else, including a non-Volley object, reads
 * as a generic error.
 */
package com.torsazo.yangetv.utils;

import android.content.Context;

import com.torsazo.yangetv.R;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;

public class VolleyErrorMessages {

    public static String getErrorMessage(Object error, Context context) {
        String errorMessage;
        if (error instanceof TimeoutError) {
            errorMessage = context.getResources().getString(R.string.generic_server_down);
        } else if (isTimeoutOrAuthError(error)) {
            errorMessage = getVolleyErrorMessage(error, context);
        } else if (isNetworkError(error)) {
            errorMessage = context.getResources().getString(R.string.no_internet);
        } else {
            errorMessage = context.getResources().getString(R.string.generic_error);
        }
        return errorMessage;
    }

    private static boolean isNetworkError(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Matches ServerError and AuthFailureError; timeouts have already been handled by the first
     * check.
     */
    private static boolean isTimeoutOrAuthError(Object error) {
        return (error instanceof ServerError) || (error instanceof com.android.volley.AuthFailureError);
    }

    private static String getVolleyErrorMessage(Object error, Context context) {
        String errorMessage;
        // The cast holds because only ServerError or AuthFailureError reach this method. An error
        // carrying no response falls back to generic_error.
        NetworkResponse response = ((VolleyError) error).networkResponse;
        if (response == null) {
            errorMessage = context.getResources().getString(R.string.generic_error);
        } else {
            // For example, a 404 gives resource_unavailable and a 500 gives generic_server_down.
            switch (response.statusCode) {
                case 401:
                case 404:
                case 422:
                    errorMessage = context.getResources().getString(R.string.resource_unavailable);
                    break;
                default:
                    errorMessage = context.getResources().getString(R.string.generic_server_down);
            }
        }
        return errorMessage;
    }

}
