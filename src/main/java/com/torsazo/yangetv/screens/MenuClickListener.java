/*
 * Routes taps on the help menu. Position 0 opens AboutFragment, 1 opens the FAQ page in
 * WebActivity, and 2 opens FeedbackFragment; other positions do nothing. The fragment manager is
 * fetched from the activity on each tap and stored on the host.
 */
package com.torsazo.yangetv.screens;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.WebActivity;

class MenuClickListener
  implements AdapterView.OnItemClickListener
{
  final HelpFragment host;
  
  MenuClickListener(HelpFragment host)
  {
    this.host = host;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    switch (position)
    {
    case 0:
      {
        AboutFragment aboutFragment = new AboutFragment();
        this.host.fragmentManager = this.host.getActivity().getSupportFragmentManager();
        // The class name is the back-stack entry name. popBackStackImmediate with flag 0 pops back
        // to that entry and returns true if it exists, so a second tap reuses the open screen and
        // skips the title change.
        String name = aboutFragment.getClass().getName();
        // Only open a new instance when it is not already on the back stack
        if (!this.host.fragmentManager.popBackStackImmediate(name, 0))
        {
          FragmentTransaction transaction = this.host.fragmentManager.beginTransaction();
          transaction.replace(R.id.frame_container, aboutFragment);
          transaction.addToBackStack(name);
          transaction.commit();
          this.host.getActivity().setTitle("About");
        }
        break;
      }
    case 1:
      {
        // The FAQ request is recorded through prefHelper before WebActivity starts.
        this.host.prefHelper.setFaqRequested(true);
        Intent intent = new Intent(this.host.getActivity(), WebActivity.class);
        intent.putExtra("url", "https://streaming.example/mobileFaqs");
        this.host.startActivity(intent);
        break;
      }
    case 2:
      {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        this.host.fragmentManager = this.host.getActivity().getSupportFragmentManager();
        String name = feedbackFragment.getClass().getName();
        if (!this.host.fragmentManager.popBackStackImmediate(name, 0))
        {
          FragmentTransaction transaction = this.host.fragmentManager.beginTransaction();
          transaction.replace(R.id.frame_container, feedbackFragment);
          transaction.addToBackStack(name);
          transaction.commit();
          this.host.getActivity().setTitle("Contact Us");
        }
        break;
      }
    default:
      break;
    }
  }
}
