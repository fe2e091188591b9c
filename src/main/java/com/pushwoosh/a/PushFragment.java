package com.pushwoosh.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pushwoosh.a_2;
import com.pushwoosh.b_2;
import com.pushwoosh.b.c.l;
import com.pushwoosh.c_2;

/**
 * Fragment handling pushwoosh push notifications in your activity
 */
public class PushFragment extends Fragment  {
    /**
     * Creates a new PushFragment.
     */
    private static PushFragment O() {
        return new PushFragment();
    }

    public static void a(FragmentActivity activity) {
        a(activity, O());
    }

    /**
     * The fragment is added by tag only; it has no view because the view factory returns null.
     */
    private static void a(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PushFragment").commit();
    }

    // Register broadcasts
    BroadcastReceiver a_4 = new b_2() {
        public void a(Context context, Intent intent) {
            PushFragment.this.b(intent);
        }
    };

    // Push message broadcasts
    private BroadcastReceiver b = new a_2() {
        @Override
        protected void a(Intent intent) {
            // N() returns null without an activity, so the payload is dropped then.
            if (PushFragment.this.N() != null) {
                PushFragment.this.N().a(intent.getExtras().getString("pw_data_json_string"));
            }
        }
    };

    /**
     * Process event intent
     * @param intent
     */
    private void b(Intent intent) {
        // Only the first matching key, in this order, is dispatched per call.
        if (intent != null && N() != null) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                N().a(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                N().b(intent.getExtras().getString("REGISTER_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                N().d(intent.getExtras().getString("UNREGISTER_EVENT"));
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                N().c(intent.getExtras().getString("REGISTER_ERROR_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                N().e(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));
            }

            // Removing the dispatched key keeps a repeated call on the same intent from firing
            // that event twice.
            c(intent);
        }
    }

    /**
     * Consume event intent
     * @param intent
     */
    private void c(Intent intent) {
        if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
            intent.removeExtra("PUSH_RECEIVE_EVENT");
        } else if (intent.hasExtra("REGISTER_EVENT")) {
            intent.removeExtra("REGISTER_EVENT");
        } else if (intent.hasExtra("UNREGISTER_EVENT")) {
            intent.removeExtra("UNREGISTER_EVENT");
        } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
            intent.removeExtra("REGISTER_ERROR_EVENT");
        } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
            intent.removeExtra("UNREGISTER_ERROR_EVENT");
        }

        if(getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().equals(intent))
            getActivity().setIntent(intent);
    }

    /**
     * Waits for push notifications
     */
    protected void L() {
        // Both the action and the required permission are prefixed with the app's package name.
        IntentFilter intentFilter = new IntentFilter(getActivity().getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

        // The message receiver exists only when h() is true; M() repeats this check before
        // unregistering.
        boolean isPushAllowed = com.pushwoosh.b.c.a.a(getActivity()).h();
        if (isPushAllowed) {
            getActivity().registerReceiver(b, intentFilter, getActivity().getPackageName() + ".permission.C2D_MESSAGE", null);
        }

        getActivity().registerReceiver(a_4, new IntentFilter(getActivity().getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"), getActivity().getPackageName() + ".permission.C2D_MESSAGE", null);
    }

    /**
     * Unregister from receiving push notifications
     */
    protected void M() {
        //Unregister receivers on pause
        boolean isPushAllowed = com.pushwoosh.b.c.a.a(getActivity()).h();
        if (isPushAllowed) {
            try {
                getActivity().unregisterReceiver(b);
            } catch (Exception e) {
                //pass through
            }
        }

        // unregisterReceiver throws for a receiver that is not registered; ignoring it lets M()
        // run without a prior L().
        try {
            getActivity().unregisterReceiver(a_4);
        } catch (Exception e) {
            //pass through
        }
    }

    // Set once onPause has run M(): until then the receivers are still those a() registered.
    private boolean paused = false;

    public PushFragment() {
    }

    protected a N() {
        a callbacks = null;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            l.b("PushFragment", "PushFragment activity is null! Did you forget to inizialize Fragment?");
        } else {
            // A host that does not implement a is logged and gets null.
            if (!(activity instanceof a)) {
                l.b("PushFragment", getActivity().getClass().getSimpleName() + " should implement " + a.class.getSimpleName());
            } else {
                callbacks = (a) getActivity();
            }
        }

        return callbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // initializes push notifications
    public void a() {
        L();
        c_2 pushManager = c_2.a(getActivity());

        // Errors here are ignored so pushManager.a() still runs and the launch intent is
        // processed.
        try {
            pushManager.b(getActivity());
        } catch (Exception e) {
        }

        pushManager.a();
        b(getActivity().getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initializes push notifications
        setRetainInstance(true);
        a();

        // a() has already processed this intent once. An intent carrying both REGISTER_EVENT and
        // REGISTER_ERROR_EVENT delivers the register event there and the error here.
        b(getActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with M() in onPause(); the first resume keeps a()'s own
        // registration, since registering again would deliver each push twice.
        if (paused) L();
    }

    @Override
    public void onPause() {
        super.onPause();
        M();
        paused = true;
    }
}
