package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

/**
 * OK button for errors that mention neither login nor subscribe; it only closes the dialog.
 */
class OkDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  OkDialogClickListener(LoginResponseListener paramLoginResponseListener)
  {
    this.parent = paramLoginResponseListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
