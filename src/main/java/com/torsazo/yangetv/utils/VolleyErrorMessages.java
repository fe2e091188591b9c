package com.torsazo.yangetv.utils;

import android.content.Context;

import com.torsazo.yangetv.R;
import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.z;

public class VolleyErrorMessages {

    public static String getErrorMessage(Object error, Context context) {
        String errorMessage;
        if (error instanceof aa) {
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
        return (error instanceof l) || (error instanceof n);
    }

    private static boolean isTimeoutOrAuthError(Object error) {
        return (error instanceof z) || (error instanceof com.android.volley.a);
    }

    private static String getVolleyErrorMessage(Object error, Context context) {
        String errorMessage;
        m response = ((ab) error).a;
        if (response == null) {
            errorMessage = context.getResources().getString(R.string.generic_error);
        } else {
            switch (response.a) {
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
