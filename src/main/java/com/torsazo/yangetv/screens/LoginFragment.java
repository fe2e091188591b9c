/*
 * Login screen. onCreate prepares the session helper, network checker and fragment manager and
 * sets the activity title, and onCreateView inflates the account form and gives the save button a
 * LoginClickListener. loginUser posts the login request through the app's Volley queue.
 * LoginRequest, AccountLoginResponseListener and LoginErrorListener all receive this fragment, and
 * the two listeners share one cancelable progress dialog.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class LoginFragment
        extends Fragment {
    /**
     * Taken from the hosting activity in onCreate.
     */
    android.support.v4.app.FragmentManager fragmentManager;

    String password = "";
    String error = "";
    String phone;
    String bouquetName;
    int bouquetId;
    com.torsazo.yangetv.utils.NetworkChecker connectionDetector;
    com.torsazo.yangetv.helper.SessionManager prefHelper;
    /**
     * The two input fields found in onCreateView; they stay null until the view is inflated.
     */
    EditText usernameInput;
    EditText passwordInput;
    static String TAG = LoginFragment.class.getSimpleName();

    final void loginUser() {
        // Cancelable, so the user can back out of the wait; both listeners get the dialog so
        // either outcome can close it.
        ProgressDialog progressDialog = ProgressDialog.show(this.getActivity(), "", "Processing ...", false, true);
        StringRequest postReq = new LoginRequest(this,
                Request.Method.POST,
                "https://www.streamhub.example/mobileapi",
                new AccountLoginResponseListener(this, progressDialog),
                new LoginErrorListener(this, progressDialog));
        // Same policy as the channel screens: a 30 s first attempt and one retry.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));
        AppController.getInstance().addToRequestQueue(postReq);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_activity, container, false);
        usernameInput = (EditText) view.findViewById(R.id.account_username);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        android.widget.Button button = (android.widget.Button) view.findViewById(R.id.account_save);
        try {
            button.setOnClickListener(new LoginClickListener(this));
        } catch (NullPointerException e) {
        }

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prefHelper = new com.torsazo.yangetv.helper.SessionManager(
                this.getActivity());
        connectionDetector = new com.torsazo.yangetv.utils.NetworkChecker(getActivity());
        getActivity().setTitle("User Login");
        this.fragmentManager = this.getActivity().getSupportFragmentManager();
    }
}
