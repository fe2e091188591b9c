package com.torsazo.yangetv;

import android.app.Application;
import android.text.TextUtils;

import com.torsazo.yangetv.helper.BitmapCache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Set only in onCreate, so getInstance returns null if called before the Application's
     * onCreate has run.
     */
    private static AppController sInstance;

    public static synchronized AppController getInstance() {
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a non-empty tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            // Built from the application context rather than an Activity, and created on first use
            // only.
            // Every URL goes through backendUrl, which leaves it as written unless yangetv.backend is set.
            this.mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(AppController::backendUrl));
        }
        return this.mRequestQueue;
    }

    /** The URL with its scheme and host[:port] replaced by yangetv.backend when that is set; else as it is. */
    public static String backendUrl(String url) {
        String backend = System.getProperty("yangetv.backend");
        return backend == null ? url : backend + url.replaceFirst("^[^:/?#]+://[^/?#]*", "");
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect: mRequestQueue is read directly below and must already exist.
        getRequestQueue();
        if (this.mImageLoader == null) {
            this.mImageLoader = new ImageLoader(this.mRequestQueue, new BitmapCache());
        }
        return this.mImageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

}
