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

import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.b.c.l;
import com.pushwoosh.PushManager;

/**
 * Fragment handling pushwoosh push notifications in your activity
 */
public class PushFragment extends Fragment  {
    /**
     * Creates a new PushFragment.
     */
    private static PushFragment newFragment() {
        return new PushFragment();
    }

    public static void init(FragmentActivity activity) {
        init(activity, newFragment());
    }

    /**
     * The fragment is added by tag only; it has no view because the view factory returns null.
     */
    private static void init(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PushFragment").commit();
    }

    // Register broadcasts
    BroadcastReceiver registrationReceiver = new BaseRegistrationReceiver() {
        public void a(Context context, Intent intent) {
            PushFragment.this.handleEvent(intent);
        }
    };

    // Push message broadcasts
    private BroadcastReceiver pushReceiver = new BasePushMessageReceiver() {
        @Override
        protected void a(Intent intent) {
            // getCallbacks() returns null without an activity, so the payload is dropped then.
            if (PushFragment.this.getCallbacks() != null) {
                PushFragment.this.getCallbacks().onMessageReceive(intent.getExtras().getString("pw_data_json_string"));
            }
        }
    };

    /**
     * Process event intent
     * @param intent
     */
    private void handleEvent(Intent intent) {
        // Only the first matching key, in this order, is dispatched per call.
        if (intent != null && getCallbacks() != null) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                getCallbacks().onMessageReceive(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                getCallbacks().onRegistered(intent.getExtras().getString("REGISTER_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                getCallbacks().onUnregistered(intent.getExtras().getString("UNREGISTER_EVENT"));
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                getCallbacks().onRegisterError(intent.getExtras().getString("REGISTER_ERROR_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                getCallbacks().onUnregisterError(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));
            }

            // Removing the dispatched key keeps a repeated call on the same intent from firing
            // that event twice.
            consumeEvent(intent);
        }
    }

    /**
     * Consume event intent
     * @param intent
     */
    private void consumeEvent(Intent intent) {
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
    protected void registerReceivers() {
        // Both the action and the required permission are prefixed with the app's package name.
        IntentFilter intentFilter = new IntentFilter(getActivity().getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

        // The message receiver exists only when h() is true; unregisterReceivers() repeats this
        // check before unregistering.
        boolean isPushAllowed = com.pushwoosh.b.c.a.a(getActivity()).h();
        if (isPushAllowed) {
            getActivity().registerReceiver(pushReceiver, intentFilter, getActivity().getPackageName() + ".permission.C2D_MESSAGE", null);
        }

        getActivity().registerReceiver(registrationReceiver, new IntentFilter(getActivity().getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"), getActivity().getPackageName() + ".permission.C2D_MESSAGE", null);
    }

    /**
     * Unregister from receiving push notifications
     */
    protected void unregisterReceivers() {
        //Unregister receivers on pause
        boolean isPushAllowed = com.pushwoosh.b.c.a.a(getActivity()).h();
        if (isPushAllowed) {
            try {
                getActivity().unregisterReceiver(pushReceiver);
            } catch (Exception e) {
                //pass through
            }
        }

        // unregisterReceiver throws for a receiver that is not registered; ignoring it lets
        // unregisterReceivers() run without a prior registerReceivers().
        try {
            getActivity().unregisterReceiver(registrationReceiver);
        } catch (Exception e) {
            //pass through
        }
    }

    // Set once onPause has run unregisterReceivers(): until then the receivers are still those
    // initPush() registered.
    private boolean paused = false;

    public PushFragment() {
    }

    protected PushEventListener getCallbacks() {
        PushEventListener callbacks = null;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            l.b("PushFragment", "PushFragment activity is null! Did you forget to inizialize Fragment?");
        } else {
            // A host that does not implement PushEventListener is logged and gets null.
            if (!(activity instanceof PushEventListener)) {
                l.b("PushFragment", getActivity().getClass().getSimpleName() + " should implement " + PushEventListener.class.getSimpleName());
            } else {
                callbacks = (PushEventListener) getActivity();
            }
        }

        return callbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // initializes push notifications
    public void initPush() {
        registerReceivers();
        PushManager pushManager = PushManager.a(getActivity());

        // Errors here are ignored so pushManager.a() still runs and the launch intent is
        // processed.
        try {
            pushManager.b(getActivity());
        } catch (Exception e) {
        }

        pushManager.a();
        handleEvent(getActivity().getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initializes push notifications
        setRetainInstance(true);
        initPush();

        // initPush() has already processed this intent once. An intent carrying both REGISTER_EVENT
        // and REGISTER_ERROR_EVENT delivers the register event there and the error here.
        handleEvent(getActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregisterReceivers() in onPause(); the first resume
        // keeps initPush()'s own registration, since registering again would deliver each push twice.
        if (paused) registerReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
        paused = true;
    }
}
