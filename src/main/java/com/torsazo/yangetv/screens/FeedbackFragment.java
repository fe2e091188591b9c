/*
 * Feedback screen built from a radio group of feedback types and a button. Clicking the button,
 * through FeedbackButtonListener, takes the checked option's label as the subject. It then opens a
 * chooser for an ACTION_SEND intent addressed to the support address from resources, with device
 * information as the body. feedbackTypesGroup is set in onCreateView, so getSelectedFeedbackType
 * works only once the view exists.
 */
package com.torsazo.yangetv.screens;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.utils.DeviceInfo;

import java.io.Serializable;

public class FeedbackFragment extends Fragment {

  private RadioGroup feedbackTypesGroup;

  final String getSelectedFeedbackType() {
    // With no option checked the id is -1, findViewById returns null and the getText call throws.
    int selectedId = feedbackTypesGroup.getCheckedRadioButtonId();
    RadioButton radioButton = (RadioButton) feedbackTypesGroup.findViewById(selectedId);
    String selectedType = radioButton.getText().toString();
    return selectedType;
  }

  void sendFeedbackEmail(String feedbackType) {
    Resources resources = getResources();
    Intent email = new Intent(Intent.ACTION_SEND);
    email.putExtra(Intent.EXTRA_EMAIL,
        new String[] {resources.getText(R.string.fdb_support_email).toString()});
    email.putExtra(Intent.EXTRA_SUBJECT, feedbackType);
    // The body is whatever DeviceInfo.buildDeviceInfo returns for the activity, passed through the
    // Serializable overload of putExtra.
    email.putExtra(Intent.EXTRA_TEXT, (Serializable) DeviceInfo.buildDeviceInfo(getActivity()));
    // The message/rfc822 type makes the chooser offer mainly email apps.
    email.setType("message/rfc822");
    startActivity(Intent.createChooser(email, resources.getText(R.string.fdb_choose_email_provider)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.settings_contactus, container, false);

    // grab gui references
    feedbackTypesGroup = (RadioGroup) rootView.findViewById(R.id.feedback_types_radio_group);
    Button writeEmail = (Button) rootView.findViewById(R.id.write_email_button);

    // configure feedback button
    writeEmail.setOnClickListener(new FeedbackButtonListener(FeedbackFragment.this));

    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
