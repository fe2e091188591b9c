/*
 * Click handler for the feedback button that passes the checked radio option's label to
 * sendFeedbackEmail, which uses it as the subject.
 */
package com.torsazo.yangetv.screens;

import android.view.View;

class FeedbackButtonListener implements View.OnClickListener {
  final FeedbackFragment feedbackFragment;

  FeedbackButtonListener(FeedbackFragment f) {
    feedbackFragment = f;
  }

  @Override
  public void onClick(View v) {
    feedbackFragment.sendFeedbackEmail(feedbackFragment.getSelectedFeedbackType());
  }
}
