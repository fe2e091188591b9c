/*
 * Positive button of the login or subscribe alert. It matches the fragment's error text again,
 * without case, to choose SubscriptionFragment or LoginFragment, each added to the back stack.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;

class SubscribeDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  SubscribeDialogClickListener(LoginResponseListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Subscribe is tested first, so text mentioning both, such as "login to subscribe", opens the
    // subscription screen.
    if (this.parent.fragment.error.matches("(?i:.*subscribe.*)"))
    {
      dialog.dismiss();
      SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
      this.parent.fragment.fragmentManager.beginTransaction().replace(R.id.frame_container, subscriptionFragment).addToBackStack(null).commit();
    }
    else if (this.parent.fragment.error.matches("(?i:.*login.*)"))
    {
      dialog.dismiss();
      LoginFragment loginFragment = new LoginFragment();
      this.parent.fragment.fragmentManager.beginTransaction().replace(R.id.frame_container, loginFragment).addToBackStack(null).commit();
    }
    else
    {
      dialog.dismiss();
    }
  }
}
