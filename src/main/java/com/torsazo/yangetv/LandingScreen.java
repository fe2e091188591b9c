/*
 * Runs phone-number verification before the main screen. onCreate wires up a pager, the inputs and
 * the buttons, then sends verified users straight on to MainActivity, and reopens the code-entry
 * page if the session says an SMS is pending. Requesting a code validates the number, checks the
 * network and posts it through the app-wide Volley queue, with separate response and error
 * listeners. Verifying hands the typed code to HttpService. One non-cancelable progress dialog is
 * shown by showProgress and closed by hideProgress, which other classes in the package can call.
 */
package com.torsazo.yangetv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torsazo.yangetv.helper.HttpService;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.DialogHelper;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pushwoosh.a.PushEventListener;
import com.pushwoosh.a.PushFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends FragmentActivity  implements View.OnClickListener, PushEventListener {

	static String TAG = LandingScreen.class.getSimpleName();
	
	private Button requestSmsButton;
	private Button verifyOtpButton;
	
	private EditText mobileInput;
	private EditText otpInput;
	
	private ProgressBar progressBar;
	
	private LandingPagerAdapter pagerAdapter;
	ViewPager viewPager;
	
	private ImageButton editMobileButton;
	TextView editMobileText;
	LinearLayout editMobileLayout;
	
	SessionManager session;
	private ProgressDialog progressDialog;
	
	private NetworkChecker networkChecker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		PushFragment.init(this);
        setContentView(R.layout.home);
        
        viewPager = (ViewPager) findViewById(R.id.viewPagerVertical);
        
        mobileInput = (EditText) findViewById(R.id.inputMobile);
        otpInput = (EditText) findViewById(R.id.inputOtp);
        
        requestSmsButton = (Button) findViewById(R.id.btn_request_sms);
        verifyOtpButton = (Button) findViewById(R.id.btn_verify_otp);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        editMobileButton = (ImageButton) findViewById(R.id.btn_edit_mobile);
        editMobileText = (TextView) findViewById(R.id.txt_edit_mobile);

        editMobileLayout = (LinearLayout) findViewById(R.id.layout_edit_mobile);
        // Not cancelable, so once shown it stays up until hideProgress dismisses it.
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Just a moment. Processing ...");
		progressDialog.setCancelable(false);
		
		editMobileButton.setOnClickListener(this);
		requestSmsButton.setOnClickListener(this);
		verifyOtpButton.setOnClickListener(this);
		
		editMobileLayout.setVisibility(View.GONE);
		
		session = new SessionManager(this);
		
		networkChecker = new NetworkChecker(this);
				
		// There is no return after finish(), so the rest of onCreate still runs and sets up the
		// pager on the finishing activity.
		if(session.isVerified()){		
						
			startActivity(new Intent(LandingScreen.this, MainActivity.class));
			finish();
		}	
		
		pagerAdapter = new LandingPagerAdapter(this);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		
		// The flag is stored in the session, so a restart while a code is pending reopens page 1
		// with the edit option showing; btn_edit_mobile clears the flag.
		if(session.isWaitingForSms()){
			
			viewPager.setCurrentItem(1);
			editMobileLayout.setVisibility(View.VISIBLE);
		}
	}

		
    private void sendOtpRequest(final String mobileNumber) {    	
    	
        // 1 is the POST request method
        StringRequest request = new SendCodeRequest(LandingScreen.this, Request.Method.POST,
        		"https://tv.example/mobileapi", new LoginResponseListener(LandingScreen.this), new VerificationErrorListener(LandingScreen.this), mobileNumber);
        
        // Volley reads this as a 30000 ms first timeout, one retry and a backoff multiplier of 1,
        // so the retry's timeout grows to 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1));
		
		// This one-argument overload tags the request with AppController.TAG.
		AppController.getInstance().addToRequestQueue(request);
    }
        
    private static boolean isValidMobile(String mobile) {
       // Matches exactly ten ASCII digits and nothing else: 9876543210 passes, while +919876543210
       // or 98765 43210 fails. Callers trim first, so surrounding spaces are allowed.
       return mobile.matches("^[0-9]{10}$");
    }
    
	private void showProgress(){
		
		// Both guards let show and hide be called repeatedly without stacking the dialog or
		// dismissing it twice.
		if(!progressDialog.isShowing())
			progressDialog.show();
    }    
    
    final void hideProgress(){
		
    	if(progressDialog.isShowing())
    		progressDialog.dismiss();
    }
        
    /**
     * The push registration callbacks pass their text here, and the body does nothing with it.
     */
    private void showPushStatus(final String message) {
	}


    private void requestOtp(){
    	
    	String mobile = mobileInput.getText().toString().trim();    	
    	    	    	
        if(!isValidMobile(mobile)){
    		
        	Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
    	}
        else{
        	
        	// The dialog is not cancelable and is shown before the network check below, which
        	// dismisses it when there is no network.
        	showProgress();
        	
        	// onClick has already checked the network, so this branch only differs when
        	// connectivity drops between the two checks.
        	if(networkChecker.isNetworkAvailable()){
        		
            	sendOtpRequest(mobile);            	
            }
            else{
            	hideProgress();
            	Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }    	
    }
    
    
    private void verifyOtp(){
    	
    	final String otp = otpInput.getText().toString().trim();    	    	
    	
		// Only emptiness is checked; any other trimmed text goes to HttpService under the extra
		// key otp.
		if(otp.isEmpty()){
			
			Toast.makeText(getApplicationContext(), "Please enter the verification code", Toast.LENGTH_SHORT).show();
		}
		else{
		
			Intent i = new Intent(getApplicationContext(), HttpService.class);
	    	i.putExtra("otp", otp);
			startService(i);	
		}			
    }
    
    
    @Override
    public void onClick(View view) {
    	
        switch (view.getId()) {
        
        case R.id.btn_request_sms:  
        	
        	if(networkChecker.isNetworkAvailable())
        		requestOtp();
        	else
        		Toast.makeText(getApplicationContext(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();            	
            break;
            
        case R.id.btn_verify_otp:        	
        	verifyOtp();            	
            break;
            
        // Going back to the number page also clears the stored waiting flag, so onCreate will not
        // reopen the code page later.
        case R.id.btn_edit_mobile:   
        	viewPager.setCurrentItem(0);
        	editMobileLayout.setVisibility(View.GONE);
        	session.setWaitingForSms(false);
            break;            
        }   
    }

	@Override
    public void onMessageReceive(String response) {
	    
		// If response is not valid JSON, the empty object stays, getString then throws as well,
		// and showDialog receives null as the title text.
		JSONObject jObject = new JSONObject();
		try {
			jObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		String responseTitle = null;
		try {
			responseTitle = jObject.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DialogHelper dialogHelper = new DialogHelper();
		dialogHelper.showDialog(LandingScreen.this, "Example Vision", responseTitle, null);
		
	    
    }    
    
	    @Override
    public void onRegistered(String token) {
	    	
	    showPushStatus("Registered: " + token);
    }
	    
	    
	    @Override
    public void onRegisterError(String error) {
	    	
	    showPushStatus("Registration Error: " + error);
    }	    

	    @Override
    public void onUnregistered(String token) {
	    	
	    showPushStatus("UnRegistered: " + token);
    }	    
	    
	    
	    @Override
    public void onUnregisterError(String error) {
	    	
	    showPushStatus("De-registration Error: " + error);
    }
}
