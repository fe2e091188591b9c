/*
 * Bouquet subscription form. onCreate loads the saved bouquet and channel from SessionManager and
 * creates the network checker; onCreateView binds the phone field, buttons and three spinners and,
 * when online, posts a form-data request handled by BouquetsResponseListener. Subscribe opens a
 * confirmation dialog whose OK path calls submitSubscription, and showResult reads purchaseSuccess
 * and the subscriber fields to save the session and report the outcome. Many fields are
 * package-private because the request and listener classes in this package read them directly.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class SubscriptionFragment extends Fragment implements
		View.OnClickListener {

	EditText numberField;
	private Spinner bouquetSpinner;
	private Spinner durationSpinner;
	private Spinner paymentSpinner;
	int savedChannelId;
	String successMessage = "";
	String failureMessage;
	String phoneNumber;
	String bouquetName;
	String subscriptionType;
	String paymentOption;
	String amount;
	NetworkChecker connectionChecker;
	SessionManager session;
	String savedChannelName;
	Boolean purchaseSuccess;
	int newSubscriptionId;
	int bouquetId;
	int chosenBouquetId;
	int selectedBouquetIndex;
	String subscribedBouquetName;
	String paymentMethod;
	String newSessionId;
	String subscriberName;
	int subscribedBouquetId;
	String paymentWaitMessage;
	ArrayList durationsByBouquet;
	ArrayList bouquetNameList;
	ArrayList paymentNameList;
	ArrayList paymentKeyList;
	ArrayList durationValuesByBouquet;
	ArrayList bouquetIds;

	/**
	 * Needs bouquetNameList, bouquetIds, durationsByBouquet and paymentNameList to be filled
	 * first. Preselects the bouquet whose id equals the one saved in the session; if none matches,
	 * the spinner keeps its default selection.
	 */
	final void initSpinners() {
		// get bouquet names and populate spinner
		bouquetSpinner.setOnItemSelectedListener(new BouquetSelectionListener(this));
		ArrayAdapter bouquetAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_dropdown_item,
				bouquetNameList);
		bouquetSpinner.setAdapter(bouquetAdapter);
		for (int i = 0; i < bouquetIds.size(); i++) {
			if (bouquetId == (Integer) bouquetIds.get(i)) {
				bouquetSpinner.setSelection(i);
				break;
			}
		}
		// get durations and populate spinner
		durationSpinner.setOnItemSelectedListener(new DurationSelectionListener(this));
		// Durations come from the list at selectedBouquetIndex, so that index must be within
		// durationsByBouquet when this runs.
		populateDurations((ArrayList) durationsByBouquet.get(selectedBouquetIndex));
		// populate payment options spinner
		paymentSpinner.setOnItemSelectedListener(new PaymentOptionSelectionListener(this));
		ArrayAdapter paymentAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_dropdown_item,
				paymentNameList);
		paymentSpinner.setAdapter(paymentAdapter);
	}

	/**
	 * The progress dialog cannot be cancelled by the user and is handed to both listeners; the
	 * error listener dismisses it when the request fails.
	 */
	final void submitSubscription() {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
				buildPurchaseMessage(this.amount), false, false);
		progressDialog.show();
		StringRequest request = new SubscriptionRequest(this,
				Request.Method.POST, "https://api.streamservice.example/mobileapi",
				new SubscriptionStatusListener(this, progressDialog),
				new SubscriptionErrorListener(this, progressDialog));
		// 30 s initial timeout and one retry, so a slow server keeps the dialog up for more than
		// one timeout period.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		AppController.getInstance().addToRequestQueue(request, "subscription_request");
	}

	/**
	 * Expects purchaseSuccess, the message fields and the subscriber fields to be set first. On
	 * success the new session is saved before the dialog appears; both dialogs are non-cancelable,
	 * so the user must press OK.
	 */
	final void showResult() {
		try {
			if (this.purchaseSuccess) {
				this.session.saveSession(this.newSessionId, this.subscriberName,
						this.subscribedBouquetName, this.subscribedBouquetId,
						this.newSubscriptionId);
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setCancelable(false);
				alertDialog.setMessage(Html.fromHtml(this.successMessage));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new BouquetDialogListener(this, alertDialog));
				alertDialog.show();
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setCancelable(false);
				alertDialog.setMessage(Html.fromHtml(this.failureMessage));
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
						new DialogHideListener(this, alertDialog));
				alertDialog.show();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Unlike submitSubscription, this progress dialog can be cancelled by the user; the request is
	 * queued under its own tag with the same retry policy.
	 */
	private void loadFormData() {
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
				"Please Wait ...", false, true);
		progressDialog.show();
		StringRequest request = new FormDataRequest(this,
				Request.Method.POST, "https://api.streamservice.example/mobileapi",
				new BouquetsResponseListener(this, progressDialog),
				new BouquetsErrorListener(this, progressDialog));
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		AppController.getInstance().addToRequestQueue(request, "form_data_request");
	}

	void populateDurations(ArrayList list) {
		// populate durations Spinner
		ArrayAdapter laDrtn = new ArrayAdapter(
				getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
		durationSpinner.setAdapter(laDrtn);
	}

	/**
	 * Strips every non-digit from the amount before parsing; e.g. "UGX 5,000" becomes "5000" and
	 * pay is 5000. An airtime payment option gets the deduction message; otherwise
	 * paymentWaitMessage, when set, is prefixed directly to the number.
	 */
	private String buildPurchaseMessage(String amount) {
		String purchaseMessage = "";
		amount = amount.replaceAll("[\\D]", "");
		int pay = Integer.parseInt(amount);
		if (this.paymentOption.matches("(?i:.*airtime.*)")) {
			purchaseMessage = "UGX. " + pay
					+ " will be deducted from your current airtime balance. Processing ...";
		} else {
			if (this.paymentWaitMessage == null) {
				purchaseMessage = "Processing Subscription for UGX. " + pay;
			} else {
				purchaseMessage = this.paymentWaitMessage + pay;
			}
		}
		return purchaseMessage;
	}

	@Override
	public View onCreateView(LayoutInflater lf, ViewGroup container,
			Bundle sis) {
		View v = lf.inflate(R.layout.subscription_form, container, false);
		numberField = (EditText) v.findViewById(R.id.number_field);
		// Relies on session existing already, which onCreate ensures because it runs before
		// onCreateView.
		numberField.setText(session.getPhoneNumber());
		numberField.requestFocus();
		Button sb = (Button) v.findViewById(R.id.subscribe_btn);
		Button cn = (Button) v.findViewById(R.id.cancel_btn);
		sb.setOnClickListener(this);
		cn.setOnClickListener(this);
		bouquetSpinner = (Spinner) v.findViewById(R.id.bouquet_spinner);
		durationSpinner = (Spinner) v.findViewById(R.id.duration_spinner);
		paymentSpinner = (Spinner) v.findViewById(R.id.payment_spinner);
		// Offline, only a toast is shown and no form data is requested, so the spinners stay
		// empty.
		if (this.connectionChecker.isNetworkAvailable()) {
			loadFormData();
		} else {
			Toast.makeText(getActivity(), "Check Your Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		return v;
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		this.session = new SessionManager(getActivity());
		this.bouquetId = this.session.getBouquetId();
		this.savedChannelId = this.session.getChannelId();
		this.savedChannelName = this.session.getChannelName();
		this.connectionChecker = new NetworkChecker(getActivity());
		this.getActivity().setTitle("Bouquet Subscription");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.subscribe_btn:
			// The phone number is captured only at this moment; SubscriptionRequest later sends
			// this stored value, not the field's live text.
			this.phoneNumber = this.numberField.getText().toString();
			if (TextUtils.isEmpty(this.phoneNumber)) {
				Toast.makeText(getActivity(), "Please enter Phone Number",
						Toast.LENGTH_LONG).show();
			} else {
				// The summary uses bouquetName, amount and paymentMethod as they were last set
				// elsewhere in the fragment.
				String msg = ChannelHelper.buildDetails(this.phoneNumber,
						this.bouquetName, this.amount, this.paymentMethod).toString();
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setCancelable(false);
				alertDialog.setTitle("Confirm Information");
				alertDialog.setMessage(msg);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new SubscriptionConfirmListener(this));
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
						new DialogDismissListener(this));
				alertDialog.show();
			}
			break;
		case R.id.cancel_btn:
			// Cancel returns to the previous back-stack entry without sending anything.
			this.getFragmentManager().popBackStack();
			break;
		}
	}

}
