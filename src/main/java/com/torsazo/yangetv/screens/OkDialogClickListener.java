/*
 * Dismisses the error alert LoginResponseListener shows for errors that mention neither login nor
 * subscribe.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class OkDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  OkDialogClickListener(LoginResponseListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
