package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;

/**
 * OK handler for login or subscribe errors: opens the matching screen and adds it to the back
 * stack.
 */
class SubscribeDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  SubscribeDialogClickListener(LoginResponseListener paramLoginResponseListener)
  {
    this.parent = paramLoginResponseListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // "subscribe" is tested first, so a message mentioning both opens the subscription screen. A
    // message matching neither is only dismissed.
    if (this.parent.fragment.error.matches("(?i:.*subscribe.*)"))
    {
      paramDialogInterface.dismiss();
      SubscriptionFragment localSubscriptionFragment = new SubscriptionFragment();
      this.parent.fragment.fragmentManager.beginTransaction().replace(R.id.frame_container, localSubscriptionFragment).addToBackStack(null).commit();
    }
    else if (this.parent.fragment.error.matches("(?i:.*login.*)"))
    {
      paramDialogInterface.dismiss();
      LoginFragment localLoginFragment = new LoginFragment();
      this.parent.fragment.fragmentManager.beginTransaction().replace(R.id.frame_container, localLoginFragment).addToBackStack(null).commit();
    }
    else
    {
      paramDialogInterface.dismiss();
    }
  }
}
