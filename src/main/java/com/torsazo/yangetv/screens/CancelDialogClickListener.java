package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

/**
 * Cancel button of the login/subscribe error dialog; it only closes the dialog.
 */
class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  CancelDialogClickListener(LoginResponseListener paramLoginResponseListener)
  {
    this.parent = paramLoginResponseListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
