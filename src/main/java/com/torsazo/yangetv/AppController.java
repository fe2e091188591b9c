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
            final String backend = System.getProperty("yangetv.backend");
            // When yangetv.backend is set, every URL's scheme and host[:port] are replaced by its value.
            this.mRequestQueue = backend == null ? Volley.newRequestQueue(getApplicationContext())
                    : Volley.newRequestQueue(getApplicationContext(), new HurlStack(url -> backend + url.replaceFirst("^[^:/?#]+://[^/?#]*", "")));
        }
        return this.mRequestQueue;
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
